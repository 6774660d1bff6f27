/*
 * Describes one page of entries: a count, a page number and a page size as ints, plus a list of
 * Result records. Each Result is a wide, flat record of text fields for box, codes, parties, item
 * details, amounts, times and status. It also holds two nested party types, DeliverBean and
 * ReceiverBean, each with an address, a mobile and a name. Result and both nested types implement
 * Serializable while the outer page class does not, so a single Result can be serialized on its
 * own but the page wrapper cannot. Setters store references as given and getters return them, with
 * no checks.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;
import java.util.List;

public class ReceiveDetailList {

    /**
     * These ints read 0 when never set; nothing checks that count matches the list length or that
     * result holds at most pageSize entries.
     */
    private int count;
    private int pageNo;
    private int pageSize;
    /**
     * Kept by reference and null until setResult runs, so an empty page may arrive as either null
     * or an empty list.
     */
    private List<Result> result;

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

    public static class Result implements Serializable {
        /**
         * A fixed value of 1L keeps the stream identifier of Result stable when its fields change.
         * DeliverBean and ReceiverBean declare none, so the runtime derives theirs from their
         * structure.
         */
        private static final long serialVersionUID = 1L;

        private String boxID;
        /**
         * The nested deliver object and the flat deliverAddress and deliverName fields are set
         * independently; nothing keeps them in step, so they can hold different values.
         */
        private DeliverBean deliver;
        private String deliverAddress;
        private String deliverName;
        private String edCode;
        private String exType;//揽件类型
        private String expressCompany;
        private String expressID;
        private String id;
        private String itemCount;
        private String itemName;
        private String itemWeight;
        private String mobile;//收件人电话号码
        private String modifyExpressIdFlag;
        /**
         * The amounts here mix types: money, serviceMoney and settleMoney are Strings while
         * origMoney is a double. For example, money "5.00" and origMoney 5.0 can only be compared
         * after parsing the string.
         */
        private String money;
        /**
         * Being a primitive, this reads 0.0 when unset rather than null.
         */
        private double origMoney;//揽件费用
        private String postTime;
        /**
         * Stored as opaque text; nothing here interprets it.
         */
        private String queryTakedDetail;
        /**
         * The receiver object, the flat receiverAddress, receiverMobile and receiverName fields,
         * and the separate mobile field are all set on their own, so the same party's phone may
         * appear in up to three places with no guarantee they agree.
         */
        private ReceiverBean receiver;
        private String receiverAddress;
        private String receiverMobile;
        private String receiverName;
        /**
         * Like postTime and takeTime, this time is a String with no enforced format, so ordering
         * the three times chronologically requires parsing them first.
         */
        private String returnTime;//还柜时间
        private String serviceMoney;
        private String settleMoney;//结件费用
        /**
         * settleStatus, status and statusId are free text; nothing restricts them to a fixed set
         * of values, and nothing ties status to statusId.
         */
        private String settleStatus;
        private String settleType;//结件类型
        private String status;
        private String statusId;
        private String takeTime;
        private String throwBuildingLocation;//楼层信息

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

        public double getOrigMoney() {
            return origMoney;
        }

        public String getPostTime() {
            return postTime;
        }

        public String getQueryTakedDetail() {
            return queryTakedDetail;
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

        public void setBoxID(String boxID) {
            this.boxID = boxID;
        }

        /**
         * Stores the given DeliverBean without copying, so later changes to that object show
         * through getDeliver.
         */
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

        /**
         * Takes a double, unlike the other amount setters, which take Strings.
         */
        public void setOrigMoney(double origMoney) {
            this.origMoney = origMoney;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public void setQueryTakedDetail(String queryTakedDetail) {
            this.queryTakedDetail = queryTakedDetail;
        }

        /**
         * Stores the given ReceiverBean without copying, so later changes to it show through
         * getReceiver.
         */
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

        /**
         * DeliverBean and ReceiverBean have identical fields but are distinct types, so one cannot
         * be assigned where the other is expected; converting between them means copying each
         * field.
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

        /**
         * Mirrors DeliverBean field for field; a field added to one is not added to the other.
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
    }
}
