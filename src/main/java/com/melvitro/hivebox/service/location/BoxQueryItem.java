package com.melvitro.hivebox.service.location;

import android.location.Address;

/** One address search result. */
public class BoxQueryItem {
    private final Address place;

    public BoxQueryItem(Address place) {
        this.place = place;
    }

    public String getTitle() {
        return place.getFeatureName() != null ? place.getFeatureName() : getAddress();
    }

    public String getAddress() {
        return place.getAddressLine(0);
    }

    /** The point of the result (getLatitude / getLongitude). */
    public Address getLocation() {
        return place;
    }
}
