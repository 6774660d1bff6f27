package com.melvitro.hivebox.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An unpaid reservation handed to the pay screen under "reserve_pay". */
public class ReserveOrderInfo implements Parcelable {

    public String orderId;
    public String money;
    /** Seconds left to pay, counted down by the pay screen. */
    public int leftTime;
    /** Seconds left to pay, as the order screens read it from the server. */
    public int paySurplusTime;

    public ReserveOrderInfo() {
    }

    public ReserveOrderInfo(String orderId, int leftTime, String money) {
        this.orderId = orderId;
        this.leftTime = leftTime;
        this.money = money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(money);
        dest.writeInt(leftTime);
        dest.writeInt(paySurplusTime);
    }

    public static final Creator<ReserveOrderInfo> CREATOR = new Creator<ReserveOrderInfo>() {
        @Override
        public ReserveOrderInfo createFromParcel(Parcel in) {
            ReserveOrderInfo info = new ReserveOrderInfo(in.readString(), 0, null);
            info.money = in.readString();
            info.leftTime = in.readInt();
            info.paySurplusTime = in.readInt();
            return info;
        }

        @Override
        public ReserveOrderInfo[] newArray(int size) {
            return new ReserveOrderInfo[size];
        }
    };
}
