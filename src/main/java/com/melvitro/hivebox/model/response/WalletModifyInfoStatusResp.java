/*
 * Reports the review state of a wallet information change: an int status code, the reviewer's
 * remark, and the submitted name and ID card number.
 */
package com.melvitro.hivebox.model.response;

public class WalletModifyInfoStatusResp {
	
	/**
	 * 审核备注
	 */
	private String auditRemark;
	
	/**
	 * 审核状态 1：审核中 2：审核通过 3：审核未通过
	 */
	private int auditStatus;
	private String userIdCard;
	private String userName;
	
	public String getAuditRemark() {
		return auditRemark;
	}
	
	/**
	 * Returns 0 when no status was set, which lies outside the documented range of 1 to 3.
	 */
	public int getAuditStatus() {
		return auditStatus;
	}
	
	public String getUserIdCard() {
		return userIdCard;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setAuditRemark(String auditRemark) {
		this.auditRemark = auditRemark;
	}
	
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	
	public void setUserIdCard(String userIdCard) {
		this.userIdCard = userIdCard;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
