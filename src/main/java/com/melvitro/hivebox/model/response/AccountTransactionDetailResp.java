/*
 * Detail record for one bill: thirteen string fields covering fees, post type, express id, account
 * time, trade name, address, reward, reserved box and business id. It implements Parcelable so it
 * can be passed between Android components. writeToParcel writes every field in declaration order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.melvitro.hivebox.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单明细返回
 */
public class AccountTransactionDetailResp implements Parcelable {
    private String transType;                   //账单类型
    /**
     * Amounts are held as text, so any sum or comparison of fees needs parsing first.
     */
    private String totalFee;
    private String settleFee;
    private String serviceFee;
    private String postType;
    private String postTypeName;
    private String expressId;
    private String onAccoutTm;
    private String tradeName;
    private String edAddress;
    private String rewardName;
    private String reserveBox;
    private String transBizId;


    /**
     * Fields are read strictly in the order writeToParcel wrote them; adding or moving a field
     * must be done identically in both places, or every later value lands in the wrong field.
     * Because this is the only declared constructor and it is protected, no default constructor
     * exists.
     */
    protected AccountTransactionDetailResp(Parcel in) {
        transType = in.readString();
        totalFee = in.readString();
        settleFee = in.readString();
        serviceFee = in.readString();
        postType = in.readString();
        postTypeName = in.readString();
        expressId = in.readString();
        onAccoutTm = in.readString();
        tradeName = in.readString();
        edAddress = in.readString();
        rewardName = in.readString();
        reserveBox = in.readString();
        transBizId = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild objects from a Parcel; newArray returns an array
     * of the requested size whose slots are all null.
     */
    public static final Creator<AccountTransactionDetailResp> CREATOR = new Creator<AccountTransactionDetailResp>() {
        @Override
        public AccountTransactionDetailResp createFromParcel(Parcel in) {
            return new AccountTransactionDetailResp(in);
        }

        @Override
        public AccountTransactionDetailResp[] newArray(int size) {
            return new AccountTransactionDetailResp[size];
        }
    };

    public String getEdAddress() {
        return edAddress;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getOnAccoutTm() {
        return onAccoutTm;
    }

    public String getPostType() {
        return postType;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public String getReserveBox() {
        return reserveBox;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getSettleFee() {
        return settleFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTransBizId() {
        return transBizId;
    }

    public String getTransType() {
        return transType;
    }

    public void setEdAddress(String edAddress) {
        this.edAddress = edAddress;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setOnAccoutTm(String onAccoutTm) {
        this.onAccoutTm = onAccoutTm;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public void setReserveBox(String reserveBox) {
        this.reserveBox = reserveBox;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setSettleFee(String settleFee) {
        this.settleFee = settleFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setTransBizId(String transBizId) {
        this.transBizId = transBizId;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }



    /**
     * Returns 0 because only strings are written and no file descriptors travel in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; Parcel.writeString accepts null and readString gives back null for such a
     * field, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(transType);
        parcel.writeString(totalFee);
        parcel.writeString(settleFee);
        parcel.writeString(serviceFee);
        parcel.writeString(postType);
        parcel.writeString(postTypeName);
        parcel.writeString(expressId);
        parcel.writeString(onAccoutTm);
        parcel.writeString(tradeName);
        parcel.writeString(edAddress);
        parcel.writeString(rewardName);
        parcel.writeString(reserveBox);
        parcel.writeString(transBizId);
    }
}
