/*
 * Holds OrderInfo entries under results; the list is null until set and returned as-is.
 */
package com.elsatro.jlpt.model.resp.pay;

import java.util.ArrayList;

public class OrderInfoBeans {
	private ArrayList<OrderInfo> results;

	public ArrayList<OrderInfo> getResults() {
		return results;
	}

	public void setResults(ArrayList<OrderInfo> results) {
		this.results = results;
	}

}
