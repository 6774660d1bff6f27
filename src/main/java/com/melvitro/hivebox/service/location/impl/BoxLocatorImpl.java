/*
 * Locates through every enabled provider except the passive one and reverse-geocodes each fix,
 * cached or live, before report posts it to the main thread. The stored listener is shared by
 * these steps; destroyLocation clears it, and report checks it at delivery, so fixes still
 * geocoding are dropped. searchAddress is independent of that state: it forward-geocodes city plus
 * keyword and posts the wrapped results with a code. Failures found before any asynchronous step
 * are reported at once, on the caller's thread.
 */
package com.melvitro.hivebox.service.location.impl;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.melvitro.hivebox.service.location.BoxLocator;
import com.melvitro.hivebox.service.location.BoxQueryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Position from the platform's LocationManager, city and address search from its Geocoder. Failure
 * codes follow the map SDK: locating 12 no permission, 13 no provider; searching 1003 no geocoder,
 * 1203 geocoder error.
 */
public class BoxLocatorImpl implements BoxLocator, LocationListener {
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationManager manager;
    private Geocoder geocoder;
    private OnStateListener listener;

    @Override
    public void startLocation(Context context, OnStateListener listener) {
        this.listener = listener;
        // The manager is set before the provider check, so stopLocation can reach it even after
        // failure 13.
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
        // Lists only enabled providers; the passive one is then dropped because it only relays
        // fixes that other apps request.
        List<String> providers = manager.getProviders(true);
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            listener.onLocateFailed(13);
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                // Asks for an update every 2000 ms, with no minimum distance, on the main looper;
                // all providers feed this one listener.
                manager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
                // Keeps the cached fix of the first provider, in list order, that has one.
                if (last == null) {
                    last = manager.getLastKnownLocation(provider);
                }
            }
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            listener.onLocateFailed(12);
        }
    }

    /** Looks up the city and address of the fix, then reports it with or without them. */
    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        geocoder.getFromLocation(lat, lng, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                // An empty answer is handled like an error: the fix is still reported, with null
                // city and address.
                Address a = addresses.isEmpty() ? null : addresses.get(0);
                report(lat, lng, a == null ? null : a.getLocality(), a == null ? null : a.getAddressLine(0));
            }

            @Override
            public void onError(String message) {
                report(lat, lng, null, null);
            }
        });
    }

    private void report(double lat, double lng, String city, String address) {
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(lat, lng, city, address);
            }
        });
    }

    @Override
    public void stopLocation() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void destroyLocation() {
        stopLocation();
        listener = null;
    }

    @Override
    public void searchAddress(Context context, String keyword, String city, OnSearchListener listener) {
        if (!Geocoder.isPresent()) {
            listener.onSearched(1003, new ArrayList<>());
            return;
        }
        // City and keyword are joined with no separator: city "Hangzhou" and keyword "Station"
        // give "HangzhouStation".
        String query = city == null ? keyword : city + keyword;
        new Geocoder(context).getFromLocationName(query, 20, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<BoxQueryItem> items = new ArrayList<>();
                for (Address a : addresses) {
                    items.add(new BoxQueryItem(a));
                }
                // Sends code 1000 even for an empty list, which then means no matches.
                main.post(() -> listener.onSearched(1000, items));
            }

            @Override
            public void onError(String message) {
                main.post(() -> listener.onSearched(1203, new ArrayList<>()));
            }
        });
    }
}
