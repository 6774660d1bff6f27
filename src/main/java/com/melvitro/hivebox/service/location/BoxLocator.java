package com.melvitro.hivebox.service.location;

import android.content.Context;

import java.util.List;

/**
 * Finds the device's position and searches addresses for the box query screens. Search results
 * carry the map SDK's code: 1000 is success.
 */
public interface BoxLocator {

    interface OnStateListener {
        /** address is the city, addressDetail the full address of the point. */
        void onLocationChanged(double lat, double lng, String address, String addressDetail);

        void onLocateFailed(int code);
    }

    interface OnSearchListener {
        void onSearched(int rCode, List<BoxQueryItem> items);
    }

    /** Reports every new fix until stopLocation. */
    void startLocation(Context context, OnStateListener listener);

    void stopLocation();

    void destroyLocation();

    /** Searches keyword within city (may be null); the listener always gets a list. */
    void searchAddress(Context context, String keyword, String city, OnSearchListener listener);
}
