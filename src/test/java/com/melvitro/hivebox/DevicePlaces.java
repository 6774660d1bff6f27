package com.melvitro.hivebox;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's place search (a shadow of Geocoder, named in robolectric.properties): it finds the places of
 * device/places.json whose names hold the words asked for, the city they are asked in left aside, as a map
 * service's search would. The fix's own address is not looked up: that answer is empty.
 */
@Implements(Geocoder.class)
public class DevicePlaces {
    private static final JsonObject[] PLACES = new Gson().fromJson(new InputStreamReader(
            DevicePlaces.class.getResourceAsStream("/device/places.json"), StandardCharsets.UTF_8), JsonObject[].class);

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
        listener.onGeocode(new ArrayList<>());
    }

    @Implementation
    protected void getFromLocationName(String query, int max, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (JsonObject p : PLACES) {
            String city = p.get("city").getAsString();
            String words = query.startsWith(city) ? query.substring(city.length()) : query;
            if (found.size() < max && !words.trim().isEmpty() && p.get("name").getAsString().contains(words.trim())) {
                Address a = new Address(Locale.CHINA);
                a.setFeatureName(p.get("name").getAsString());
                a.setAddressLine(0, p.get("address").getAsString());
                a.setLocality(city);
                a.setLatitude(p.get("lat").getAsDouble());
                a.setLongitude(p.get("lng").getAsDouble());
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }
}
