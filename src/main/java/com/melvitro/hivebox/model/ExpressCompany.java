/*
 * Parcelable code and name pair for an express company. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.melvitro.hivebox.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An express company picked from the company list, handed back under "express_company". */
public class ExpressCompany implements Parcelable {

    public String code;
    public String name;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public ExpressCompany() {
    }

    public ExpressCompany(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<ExpressCompany> CREATOR = new Creator<ExpressCompany>() {
        @Override
        public ExpressCompany createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives code and the
            // second gives name, matching writeToParcel.
            return new ExpressCompany(in.readString(), in.readString());
        }

        @Override
        public ExpressCompany[] newArray(int size) {
            return new ExpressCompany[size];
        }
    };
}
