/*
 * Holds one page of reservation records in public paging counters, with a result list that starts
 * empty rather than null.
 */
package com.melvitro.hivebox.model.response;

import java.util.ArrayList;
import java.util.List;

public class ReserverBoxListResp {

	/**当前页面数量*/
	public int count;
	public int pageNo;
	public int pageSize;

	/**总数量*/
	public int total;
	public int totalPage;
	public List<ReserverBoxResp> result = new ArrayList<>();

}
