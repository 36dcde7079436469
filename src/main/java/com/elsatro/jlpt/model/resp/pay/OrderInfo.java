/*
 * Holds one pay order's fields as plain properties with getters and setters and no checks, so any
 * value, including a null string, is stored and returned as given.
 */
package com.elsatro.jlpt.model.resp.pay;

import com.elsatro.jlpt.model.base.BeanBase;

public class OrderInfo extends BeanBase {
	// 付款方式
	private String orderPayType;
	private String orderEmail;
	/**
	 * An unset count stays 0, as does the price below, so a zero here cannot be told apart from a
	 * value that was never filled in.
	 */
	private int orderAddDays;
	/**
	 * Kept as a double with no rounding, so a price such as 0.1 is held only approximately.
	 */
	private double orderPrice;
	/**
	 * Free text; nothing here limits it to a fixed set of statuses.
	 */
	private String orderStatus;
	private String orderType;
	private String orderUserId;
	// 订单编号
	private String orderId;

	public int getOrderAddDays() {
		return orderAddDays;
	}

	public String getOrderEmail() {
		return orderEmail;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderPayType() {
		return orderPayType;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderUserId() {
		return orderUserId;
	}

	public void setOrderAddDays(int orderAddDays) {
		this.orderAddDays = orderAddDays;
	}

	public void setOrderEmail(String orderEmail) {
		this.orderEmail = orderEmail;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderPayType(String orderPayType) {
		this.orderPayType = orderPayType;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderUserId(String orderUserId) {
		this.orderUserId = orderUserId;
	}

}
