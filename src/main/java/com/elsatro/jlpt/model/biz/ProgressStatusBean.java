/*
 * Carries progress figures for one item in one of two shapes. One is a listening record built from
 * listenTime and listenDuration. The other is an answer record with an update time, wrong and
 * right counts, and wrong and right times. Fields that neither constructor sets stay 0 until their
 * setter runs.
 */
package com.elsatro.jlpt.model.biz;

public class ProgressStatusBean {
	private long listenTime;
	private long wrongTime, rightTime, updateTime, del;
	private long rt, wt, listenDuration;
	private int wrongCount, rightCount;

	/**
	 * Only the listening fields are set here, so counts and answer times read as 0.
	 */
	public ProgressStatusBean(long listenTime, long listenDuration) {
		this.listenTime = listenTime;
		this.listenDuration = listenDuration;
	}

	public ProgressStatusBean(long updateTime, int wrongCount, int rightCount, long wrongTime, long rightTime, int del) {
		this.updateTime = updateTime;
		this.wrongCount = wrongCount;
		this.rightCount = rightCount;
		this.wrongTime = wrongTime;
		this.rightTime = rightTime;
	}

	public long getDel() {
		return del;
	}

	public long getListenDuration() {
		return listenDuration;
	}

	public long getListenTime() {
		return listenTime;
	}

	public int getRightCount() {
		return rightCount;
	}

	public long getRightTime() {
		return rightTime;
	}

	/**
	 * getRt and getWt return rightTime and wrongTime, the same values as getRightTime and
	 * getWrongTime.
	 */
	public long getRt() {
		return rightTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getWrongCount() {
		return wrongCount;
	}

	public long getWrongTime() {
		return wrongTime;
	}

	public long getWt() {
		return wrongTime;
	}

	public void setDel(long del) {
		this.del = del;
	}

	public void setListenDuration(long listenDuration) {
		this.listenDuration = listenDuration;
	}

	public void setListenTime(long listenTime) {
		this.listenTime = listenTime;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public void setRightTime(long rightTime) {
		this.rightTime = rightTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	public void setWrongTime(long wrongTime) {
		this.wrongTime = wrongTime;
	}
}
