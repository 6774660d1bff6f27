/*
 * Carries the full detail of one express item: sender and receiver contact beans, box and code
 * fields, status flags, times and several money amounts. Every value is a private field behind a
 * getter and setter with no logic, so values pass through unchanged. The outer class and both
 * nested beans implement Serializable, so the whole object graph can be written with Java
 * serialization. Adding a field of a non-serializable type here would make that write fail. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or retyping fields changes it.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;

public class ExpressInfo implements Serializable {

    /**
     * Nested sender contact. Its userName, mobile and address overlap with the flat deliverName
     * and deliverAddress fields, and nothing here keeps the two copies in agreement.
     */
    private DeliverBean deliver;
    /**
     * Nested receiver contact; the same overlap holds with receiverName, receiverMobile and
     * receiverAddress below, which are stored separately.
     */
    private ReceiverBean receiver;
    private String deliverAddress;
    /**
     * Money values are mixed: serviceMoney, settleMoney and money are Strings, while origMoney is
     * a double. Callers must parse the String amounts before doing any arithmetic with them.
     */
    private String serviceMoney;
    private String deliverName;
    private String id;
    /**
     * status and statusId are two separate Strings; this class never derives one from the other.
     */
    private String status;
    private String statusId;
    private String takeTime;
    /**
     * Primitive double, so it reads 0.0 rather than null when never set, unlike the String amounts
     * around it.
     */
    private double origMoney;
    private String modifyExpressIdFlag;
    private String orderCanceled;
    /**
     * Primitive boolean read through isPayStatus and false by default, while the similar flags
     * orderCanceled and modifyExpressIdFlag are kept as Strings.
     */
    private boolean payStatus;
    /**
     * boxID and expressID end in an upper-case ID, so their accessors are getBoxID and
     * getExpressID, not getBoxId or getExpressId.
     */
    private String boxID;
    private String edCode;
    private String exType;
    private String receiverMobile;
    private String receiverAddress;
    /**
     * changeExpressId and changeExpressType are stored independently; setting one leaves the other
     * as it was.
     */
    private String changeExpressId;
    private String settleStatus;
    private String expressCompany;
    private String settleMoney;
    private String itemName;
    private String changeExpressType;
    private String boxType;
    private String settleType;
    /**
     * itemWeight and itemCount are Strings, so numeric checks or totals need parsing first.
     */
    private String itemWeight;
    private String throwBuildingLocation;
    private String receiverName;
    private String expressID;
    private String money;
    private String mobile;
    /**
     * The time fields postTime, takeTime and returnTime are raw Strings; no format is enforced or
     * parsed here.
     */
    private String postTime;
    private String returnTime;
    private String itemCount;

    /**
     * Returns the stored bean itself rather than a copy, so edits made through it change this
     * ExpressInfo.
     */
    public DeliverBean getDeliver() {
        return deliver;
    }

    public void setDeliver(DeliverBean deliver) {
        this.deliver = deliver;
    }

    public ReceiverBean getReceiver() {
        return receiver;
    }

    public void setReceiver(ReceiverBean receiver) {
        this.receiver = receiver;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public double getOrigMoney() {
        return origMoney;
    }

    public void setOrigMoney(double origMoney) {
        this.origMoney = origMoney;
    }

    public String getModifyExpressIdFlag() {
        return modifyExpressIdFlag;
    }

    public void setModifyExpressIdFlag(String modifyExpressIdFlag) {
        this.modifyExpressIdFlag = modifyExpressIdFlag;
    }

    public String getOrderCanceled() {
        return orderCanceled;
    }

    public void setOrderCanceled(String orderCanceled) {
        this.orderCanceled = orderCanceled;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public String getBoxID() {
        return boxID;
    }

    public void setBoxID(String boxID) {
        this.boxID = boxID;
    }

    public String getEdCode() {
        return edCode;
    }

    public void setEdCode(String edCode) {
        this.edCode = edCode;
    }

    public String getExType() {
        return exType;
    }

    public void setExType(String exType) {
        this.exType = exType;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getChangeExpressId() {
        return changeExpressId;
    }

    public void setChangeExpressId(String changeExpressId) {
        this.changeExpressId = changeExpressId;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(String settleMoney) {
        this.settleMoney = settleMoney;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getChangeExpressType() {
        return changeExpressType;
    }

    public void setChangeExpressType(String changeExpressType) {
        this.changeExpressType = changeExpressType;
    }

    public String getBoxType() {
        return boxType;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getItemWeight() {
        return itemWeight;
    }

    public void setItemWeight(String itemWeight) {
        this.itemWeight = itemWeight;
    }

    public String getThrowBuildingLocation() {
        return throwBuildingLocation;
    }

    public void setThrowBuildingLocation(String throwBuildingLocation) {
        this.throwBuildingLocation = throwBuildingLocation;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getExpressID() {
        return expressID;
    }

    public void setExpressID(String expressID) {
        this.expressID = expressID;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Sender contact bean with the same three String fields as ReceiverBean. It must stay
     * Serializable for the outer class to serialize.
     */
    public static class DeliverBean implements Serializable {

        private String userName;
        private String mobile;
        private String address;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Receiver contact bean, identical in shape to DeliverBean but a distinct type, so one cannot
     * be assigned where the other is expected.
     */
    public static class ReceiverBean implements Serializable {

        private String userName;
        private String mobile;
        private String address;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
