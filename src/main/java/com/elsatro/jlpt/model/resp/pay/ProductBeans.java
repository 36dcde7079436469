/*
 * Holds ProductBean entries under results; the list is null until set and returned without
 * copying.
 */
package com.elsatro.jlpt.model.resp.pay;

import java.util.ArrayList;

public class ProductBeans {
	private ArrayList<ProductBean> results;

	public ArrayList<ProductBean> getResults() {
		return results;
	}

	public void setResults(ArrayList<ProductBean> results) {
		this.results = results;
	}

}
