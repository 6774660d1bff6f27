/*
 * Pairs a section title with its items of any type T; the item list starts empty rather than null.
 */
package com.melvitro.hivebox.model.response;

import java.util.ArrayList;
import java.util.List;

public class SectionList<T> {
	/**
	 * 标题分类字段
	 */
	public String section;
	/**
	 * 对应的list
	 */
	public List<T> itemList = new ArrayList<>();
}
