/*
 * Holds the version check reply: version name and number, the update flag, and the download
 * address and md5, which are filled only when an update exists.
 */
package com.melvitro.hivebox.model.response;

public class VersionInfo {

	/**
	 * APP版本下载地址，如果当前版本有更新，则该字段有值
	 */
	private String downloadAddress;

	/**
	 * md5信息,如果当前版本有更新，则该字段有值
	 */
	private String md5;

	/**
	 * 1->强制升级，0->非强制
	 */
	private String updateFlag;

	/**
	 * APP版本号
	 */
	private String version;
	/**
	 * Numeric version kept apart from the version string; as an int it reads 0 when absent, lower
	 * than any positive version number.
	 */
	private int versionNo;

	public String getDownloadAddress() {
		return downloadAddress;
	}

	public String getMd5() {
		return md5;
	}

	/**
	 * The flag is a string, so callers compare against the text "1" rather than an int.
	 */
	public String getUpdateFlag() {
		return updateFlag;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionNo() {
		return versionNo;
	}

	public void setDownloadAddress(String downloadAddress) {
		this.downloadAddress = downloadAddress;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionNo(int versionNo) {
		this.versionNo = versionNo;
	}
}
