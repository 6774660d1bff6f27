/*
 * Groups withdrawal and account transaction records by month. The outer list holds sections, and
 * each section holds a month label and its AccountTransactionList rows. Each row keeps amount,
 * time, source, description and status as strings, with a text status and a separate status id.
 * All members are plain fields with accessors and no checks.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class WithdrawCashRecordResp {
	
	private List<SectionWithdrawCashList> accountWithdrawList;
	
	public List<SectionWithdrawCashList> getAccountWithdrawList() {
		return accountWithdrawList;
	}
	
	public void setAccountWithdrawList(List<SectionWithdrawCashList> accountWithdrawList) {
		this.accountWithdrawList = accountWithdrawList;
	}
	
	public static class SectionWithdrawCashList {
		private List<AccountTransactionList> list;
		private String month;
		
		public List<AccountTransactionList> getList() {
			return list;
		}
		
		/**
		 * The accessor pair is named section but reads and writes month, so the property name
		 * depends on whether a mapper uses fields or accessors.
		 */
		public String getSection() {
			return month;
		}
		
		public void setList(List<AccountTransactionList> list) {
			this.list = list;
		}
		
		public void setSection(String month) {
			this.month = month;
		}
		
		public static class AccountTransactionList {
			private String amount;
			/**
			 * Each row also has its own month; nothing checks it against the month of its section.
			 */
			private String month;
			private String transDesc;
			private String transSource;
			private String transSourceId;
			/**
			 * 1-Wi币充值,2-美豆充值,3-周租金奖励,4-月租金奖励,5-季租金奖励,6-半年租金奖励,7-年租金奖励,8-智能箱提现,9-智能箱提现驳回,10-智能箱租金分配
			 */
			
			private String transStatus;
			/**
			 * Kept beside the transStatus text; the two are set separately and never checked
			 * against each other.
			 */
			private String transStatusId;
			private String transTime;
			
			public String getAmount() {
				return amount;
			}
			
			public String getMonth() {
				return month;
			}
			
			public String getTransDesc() {
				return transDesc;
			}
			
			public String getTransSource() {
				return transSource;
			}
			
			public String getTransSourceId() {
				return transSourceId;
			}
			
			public String getTransStatus() {
				return transStatus;
			}
			
			public String getTransStatusId() {
				return transStatusId;
			}
			
			public String getTransTime() {
				return transTime;
			}
			
			public void setAmount(String amount) {
				this.amount = amount;
			}
			
			public void setMonth(String month) {
				this.month = month;
			}
			
			public void setTransDesc(String transDesc) {
				this.transDesc = transDesc;
			}
			
			public void setTransSource(String transSource) {
				this.transSource = transSource;
			}
			
			public void setTransSourceId(String transSourceId) {
				this.transSourceId = transSourceId;
			}
			
			public void setTransStatus(String transStatus) {
				this.transStatus = transStatus;
			}
			
			public void setTransStatusId(String transStatusId) {
				this.transStatusId = transStatusId;
			}
			
			public void setTransTime(String transTime) {
				this.transTime = transTime;
			}
		}
	}
}
