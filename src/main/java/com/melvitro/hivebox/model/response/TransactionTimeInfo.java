/*
 * Pairs one year with the list of months under it; year is 0 and months is null until they are
 * set.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class TransactionTimeInfo {

	/**
	 * 月份列表
	 */
	private List<Integer> months;

	/**
	 * 对应年份
	 */
	private int year;

	public List<Integer> getMonths() {
		return months;
	}

	public int getYear() {
		return year;
	}

	public void setMonths(List<Integer> months) {
		this.months = months;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
