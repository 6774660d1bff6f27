/*
 * Holds the full details of one posted shipment: ids, status fields, sender and receiver data,
 * settlement and fee amounts, item details and box data. Sender and receiver appear twice, as flat
 * fields such as deliverName and receiverMobile and as the nested DeliverBean and ReceiverBean
 * objects; these are separate fields, and setting one form does not fill the other. The outer
 * class and both nested beans implement Serializable, and every other field is a String or an int,
 * so a whole instance can go through Java serialization.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and data serialized before such a change then fails to
 * read back with InvalidClassException.
 */
public class PostCompleteDetail implements Serializable {

    private String id;
    /**
     * Spelled expressID with a capital D here, while PostNoTakeDetail.Result uses expressId;
     * name-based mapping treats these as different properties.
     */
    private String expressID;
    /**
     * money, settleMoney and serviceMoney are strings while origMoney is an int, so comparing or
     * summing them needs parsing first; Double.parseDouble("12.5") gives 12.5, and a null value
     * throws NullPointerException.
     */
    private String money;
    private String status;
    private String changeExpressId;
    private String changeExpressType;
    private String deliverAddress;
    private String deliverName;
    private String receiverAddress;
    private String settleStatus;
    private String settleType;
    /**
     * Unlike the other amounts this is a primitive int, so it reads 0 rather than null when never
     * set, and it cannot hold a fraction.
     */
    private int origMoney;
    private String exType;
    private String settleMoney;
    private String expressCompany;
    private String postTime;
    private String takeTime;
    /**
     * A string rather than a boolean; no parsing is done, so any text is kept as given.
     */
    private String orderCanceled;
    private String receiverMobile;
    private String receiverName;
    private String edCode;
    private String throwBuildingLocation;
    private String modifyExpressIdFlag;
    private String serviceMoney;
    private String mobile;
    private String statusId;
    private String boxID;
    private String boxType;
    private String itemName;
    private String itemCount;
    private String itemWeight;
    /**
     * Nested sender object, separate from deliverAddress and deliverName; it is null until
     * setDeliver is called, so callers must check it before reading its fields.
     */
    private DeliverBean deliver;
    /**
     * Nested receiver object, separate from receiverAddress, receiverMobile and receiverName; it
     * is null until setReceiver is called.
     */
    private ReceiverBean receiver;

    /**
     * Receiver address, mobile and user name; declared static so it can be created without an
     * outer instance, and Serializable so it is written out as part of the outer object.
     */
    public static class ReceiverBean implements Serializable {
        private String address;
        private String mobile;
        private String userName;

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
     * Same three fields as ReceiverBean but a distinct type, so an instance of one cannot be
     * assigned to the other; it is Serializable for the same reason.
     */
    public static class DeliverBean implements Serializable {
        private String address;
        private String mobile;
        private String userName;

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

    public String getBoxType() {
        return boxType;
    }

    public String getChangeExpressId() {
        return changeExpressId;
    }

    public String getChangeExpressType() {
        return changeExpressType;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this object; the
     * same holds for getReceiver.
     */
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

    public String getExpressCompany() {
        return expressCompany;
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

    public String getModifyExpressIdFlag() {
        return modifyExpressIdFlag;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderCanceled() {
        return orderCanceled;
    }

    /**
     * Returns 0 both when the amount was never set and when it was set to 0.
     */
    public int getOrigMoney() {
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

    public String getStatus() {
        return status;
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

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setChangeExpressId(String changeExpressId) {
        this.changeExpressId = changeExpressId;
    }

    public void setChangeExpressType(String changeExpressType) {
        this.changeExpressType = changeExpressType;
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

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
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

    public void setModifyExpressIdFlag(String modifyExpressIdFlag) {
        this.modifyExpressIdFlag = modifyExpressIdFlag;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderCanceled(String orderCanceled) {
        this.orderCanceled = orderCanceled;
    }

    public void setOrigMoney(int origMoney) {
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

    public void setStatus(String status) {
        this.status = status;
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
}
