/*
 * Holds one product's fields with plain getters and setters. The only logic is isDeadLineExpire,
 * which parses the deadline's ISO string and compares it with the server clock, both through the
 * TimeHelper singleton.
 */
package com.elsatro.jlpt.model.resp.pay;

import android.text.TextUtils;

import com.elsatro.jlpt.model.base.BeanBase;
import com.elsatro.jlpt.model.resp.DateBean;

import unnamed.TimeHelper;

public class ProductBean extends BeanBase {
	// 项目截止日期
	private DateBean deadLine;
	private String productDes;
	private String productName;
	// 项目赠送点数
	private float productPoint;
	/**
	 * A float with no rounding, so prices are held only approximately.
	 */
	private float productPrice;
	// 项目添加天数
	private int addDays;

	public int getAddDays() {
		return addDays;
	}

	public DateBean getDeadLine() {
		return deadLine;
	}

	public String getProductDes() {
		return productDes;
	}

	public String getProductName() {
		return productName;
	}

	public float getProductPoint() {
		return productPoint;
	}

	public float getProductPrice() {
		return productPrice;
	}

	// 验证项目是否过期
	public boolean isDeadLineExpire() {
		// A missing deadline or an empty ISO string counts as expired rather than open-ended.
		if (deadLine == null || TextUtils.isEmpty(deadLine.getIso())) {
			return true;
		} else {
			// Equal times count as expired: a deadline parsed to 1000 ms against a server time of
			// 1000 ms returns true.
			return TimeHelper.getInstance().parseMillis(deadLine.getIso()) <= TimeHelper
					.getInstance().getServerTimeMillis();
		}
	}

	public void setAddDays(int addDays) {
		this.addDays = addDays;
	}

	public void setDeadLine(DateBean deadLine) {
		this.deadLine = deadLine;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPoint(float productPoint) {
		this.productPoint = productPoint;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}
}
