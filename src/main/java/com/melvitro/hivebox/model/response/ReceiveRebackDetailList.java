/*
 * Holds one page of records decoded from a response: pageNo, pageSize and count sit on the outer
 * object, and each row is a Result. A Result carries parcel, box, money, status and time values as
 * plain fields. Its sender and receiver contact details are held twice, once in the nested
 * DeliverBean and ReceiverBean and once in flat string fields. Every member is a field with a
 * getter and setter that nothing validates, converts or links, so fields can be filled and read in
 * any order.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike Result, this wrapper does not implement Serializable, so only rows, not the page object,
 * can go through Java serialization.
 */
public class ReceiveRebackDetailList {
	private int pageNo;
	private int pageSize;
	/**
	 * Stored as given; nothing checks it against result.size() or against pageNo and pageSize.
	 */
	private int count;
	/**
	 * Null until setResult is called; getResult returns this same list, so changes a caller makes
	 * to it show up here.
	 */
	private List<Result> result;

	public int getCount() {
		return count;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<Result> getResult() {
		return result;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}


	/**
	 * Static nested, so rows can be built and serialized without an outer page. serialVersionUID
	 * is fixed at 1, so the stream id stays the same when fields are added or removed.
	 */
	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * The only numeric money field, and 0.0 when never set; money, serviceMoney and
		 * settleMoney are strings that must be parsed before any arithmetic.
		 */
		private double origMoney;
		/**
		 * setReceiver does not touch receiverName, receiverMobile or receiverAddress, so the
		 * nested copy and the flat copies can differ.
		 */
		private ReceiverBean receiver;
		private String edCode;
		private String serviceMoney;
		private String id;
		private String boxID;
		/**
		 * Likewise independent of deliverName and deliverAddress.
		 */
		private DeliverBean deliver;
		/**
		 * Times here and below are kept as the raw strings received; no format is checked or
		 * parsed.
		 */
		private String returnTime;
		private String expressID;
		private String exType;
		private String receiverMobile;
		private String statusId;
		private String settleType;
		private String deliverAddress;
		private String receiverAddress;
		private String settleMoney;
		private String settleStatus;
		private String postTime;
		private String receiverName;
		private String takeTime;
		private String deliverName;
		/**
		 * Separate from receiverMobile and from the mobile inside either nested bean; each one is
		 * set on its own.
		 */
		private String mobile;
		private String throwBuildingLocation;
		/**
		 * Count and weight are strings, so an absent value is null rather than 0 and numeric use
		 * needs parsing.
		 */
		private String itemCount;
		private String itemName;
		private String itemWeight;
		private String money;

		public String getBoxID() {
			return boxID;
		}

		public DeliverBean getDeliver() {
			return deliver;
		}

		public String getDeliverAddress() {
			return deliverAddress;
		}

		public String getDeliverName() {
			return deliverName;
		}

		public String getEdCode() {
			return edCode;
		}

		public String getExType() {
			return exType;
		}

		public String getExpressID() {
			return expressID;
		}

		public String getId() {
			return id;
		}

		public String getItemCount() {
			return itemCount;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemWeight() {
			return itemWeight;
		}

		public String getMobile() {
			return mobile;
		}

		public String getMoney() {
			return money;
		}

		public double getOrigMoney() {
			return origMoney;
		}

		public String getPostTime() {
			return postTime;
		}

		public ReceiverBean getReceiver() {
			return receiver;
		}

		public String getReceiverAddress() {
			return receiverAddress;
		}

		public String getReceiverMobile() {
			return receiverMobile;
		}

		public String getReceiverName() {
			return receiverName;
		}

		public String getReturnTime() {
			return returnTime;
		}

		public String getServiceMoney() {
			return serviceMoney;
		}

		public String getSettleMoney() {
			return settleMoney;
		}

		public String getSettleStatus() {
			return settleStatus;
		}

		public String getSettleType() {
			return settleType;
		}

		public String getStatusId() {
			return statusId;
		}

		public String getTakeTime() {
			return takeTime;
		}

		public String getThrowBuildingLocation() {
			return throwBuildingLocation;
		}

		public void setBoxID(String boxID) {
			this.boxID = boxID;
		}

		public void setDeliver(DeliverBean deliver) {
			this.deliver = deliver;
		}

		public void setDeliverAddress(String deliverAddress) {
			this.deliverAddress = deliverAddress;
		}

		public void setDeliverName(String deliverName) {
			this.deliverName = deliverName;
		}

		public void setEdCode(String edCode) {
			this.edCode = edCode;
		}

		public void setExType(String exType) {
			this.exType = exType;
		}

		public void setExpressID(String expressID) {
			this.expressID = expressID;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setItemCount(String itemCount) {
			this.itemCount = itemCount;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public void setItemWeight(String itemWeight) {
			this.itemWeight = itemWeight;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public void setOrigMoney(double origMoney) {
			this.origMoney = origMoney;
		}

		public void setPostTime(String postTime) {
			this.postTime = postTime;
		}

		public void setReceiver(ReceiverBean receiver) {
			this.receiver = receiver;
		}

		public void setReceiverAddress(String receiverAddress) {
			this.receiverAddress = receiverAddress;
		}

		public void setReceiverMobile(String receiverMobile) {
			this.receiverMobile = receiverMobile;
		}

		public void setReceiverName(String receiverName) {
			this.receiverName = receiverName;
		}

		public void setReturnTime(String returnTime) {
			this.returnTime = returnTime;
		}

		public void setServiceMoney(String serviceMoney) {
			this.serviceMoney = serviceMoney;
		}

		public void setSettleMoney(String settleMoney) {
			this.settleMoney = settleMoney;
		}

		public void setSettleStatus(String settleStatus) {
			this.settleStatus = settleStatus;
		}

		public void setSettleType(String settleType) {
			this.settleType = settleType;
		}

		public void setStatusId(String statusId) {
			this.statusId = statusId;
		}

		public void setTakeTime(String takeTime) {
			this.takeTime = takeTime;
		}

		public void setThrowBuildingLocation(String throwBuildingLocation) {
			this.throwBuildingLocation = throwBuildingLocation;
		}

		/**
		 * Neither this nor ReceiverBean declares a serialVersionUID, so the runtime derives one
		 * from the class shape, and any field change alters it.
		 */
		public static class DeliverBean implements Serializable {
			private String userName;
			private String address;
			private String mobile;

			public String getAddress() {
				return address;
			}

			public String getMobile() {
				return mobile;
			}

			public String getUserName() {
				return userName;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}
		}

		/**
		 * Same fields as DeliverBean but a distinct type, so one cannot be passed where the other
		 * is expected.
		 */
		public static class ReceiverBean implements Serializable {
			private String userName;
			private String address;
			private String mobile;

			public String getAddress() {
				return address;
			}

			public String getMobile() {
				return mobile;
			}

			public String getUserName() {
				return userName;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}
		}

	}
}
