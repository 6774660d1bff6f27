/*
 * Wraps a list of period choices, each a PeriodListBean whose id, title, description, date type
 * and day count are all strings. The outer list is null until setPeriodList runs, and
 * getPeriodList returns that same list.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class TimePeriod {

	private List<PeriodListBean> periodList;

	public List<PeriodListBean> getPeriodList() {
		return periodList;
	}

	public void setPeriodList(List<PeriodListBean> periodList) {
		this.periodList = periodList;
	}

	public static class PeriodListBean {
		private String dateType;
		/**
		 * Kept as a string, so numeric use needs parsing, and a missing value is null rather than
		 * 0.
		 */
		private String dayCount;
		private String periodDes;
		private String periodID;
		private String periodTitle;

		public String getDateType() {
			return dateType;
		}

		public String getDayCount() {
			return dayCount;
		}

		public String getPeriodDes() {
			return periodDes;
		}

		public String getPeriodID() {
			return periodID;
		}

		public String getPeriodTitle() {
			return periodTitle;
		}

		public void setDateType(String dateType) {
			this.dateType = dateType;
		}

		public void setDayCount(String dayCount) {
			this.dayCount = dayCount;
		}

		public void setPeriodDes(String periodDes) {
			this.periodDes = periodDes;
		}

		public void setPeriodID(String periodID) {
			this.periodID = periodID;
		}

		public void setPeriodTitle(String periodTitle) {
			this.periodTitle = periodTitle;
		}
	}
}
