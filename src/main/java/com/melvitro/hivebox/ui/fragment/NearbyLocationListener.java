package com.melvitro.hivebox.ui.fragment;

import com.melvitro.hivebox.service.location.BoxLocator;

/** Each position fix reloads the nearby lockers from the first page; failures are ignored. */
class NearbyLocationListener implements BoxLocator.OnStateListener {
    private final BoxNearbyFragment fragment;

    NearbyLocationListener(BoxNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(double lat, double lng, String address, String addressDetail) {
        fragment.latitude = lat;
        fragment.longitude = lng;
        fragment.cityName = address;
        fragment.pageNo = 0;
        fragment.loadBoxPage();
    }

    @Override
    public void onLocateFailed(int code) {
    }
}
