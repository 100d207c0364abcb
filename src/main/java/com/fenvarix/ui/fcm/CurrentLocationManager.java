/*
 * Requests repeated location fixes for one Activity and hands each fix to an OnResponse callback,
 * keeping its latitude and longitude as well. requestCurrentLocation registers only once, guarded
 * by the updating flag, and uses the fused provider when Play services reports SUCCESS or else the
 * enabled GPS and network providers. setOnResponse(null) is the only path that unregisters. Every
 * update is delivered on the main looper, so the callback and the getters run on the UI thread.
 */
package com.fenvarix.ui.fcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.cybetor.models.reports.OnResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Location updates for the chat's "Send location": from Google Play services' fused provider where Play services is
 * there, else from the system's GPS and network providers. Each fix is kept (getLatitude / getLongitude) and handed
 * to the callback; updates stop when the callback is cleared with setOnResponse(null). The caller holds the location
 * permission.
 */
public class CurrentLocationManager {

    private final Activity activity;
    private OnResponse<Location> onResponse;
    /**
     * Hold the last fix; both read 0.0 until the first update arrives.
     */
    private double latitude, longitude;
    /**
     * Stays null on the system-provider path, which is how setOnResponse picks the source to
     * unregister from.
     */
    private FusedLocationProviderClient fusedClient;
    /**
     * True from the first request until the callback is cleared; a second request in between
     * registers nothing more.
     */
    private boolean updating;

    /**
     * A single callback instance is kept so removeLocationUpdates can pass the same object that
     * was registered.
     */
    private final LocationCallback fusedCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Only the newest fix of a batched result is passed on.
            onLocation(result.getLastLocation());
        }
    };

    /**
     * One listener object is shared by both system providers and by removeUpdates, so a single
     * call detaches it from both.
     */
    private final LocationListener systemListener = this::onLocation;

    public CurrentLocationManager(Activity activity) {
        this.activity = activity;
    }

    public void requestCurrentLocation(OnResponse<Location> onResponse) {
        setOnResponse(onResponse);
        requestCurrentLocation();
    }

    @SuppressLint("MissingPermission")
    public void requestCurrentLocation() {
        if (updating) {
            return;
        }
        updating = true;
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            fusedClient = LocationServices.getFusedLocationProviderClient(activity);
            // Asks for a high-accuracy fix every 5000 ms, but accepts fixes as often as every 1000
            // ms when they are available sooner.
            LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5 * 1000).setFastestInterval(1000);
            fusedClient.requestLocationUpdates(request, fusedCallback, Looper.getMainLooper());
        } else {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Each enabled provider gets the same listener with a 1000 ms minimum time and 0 m
            // minimum distance, so with both enabled the GPS and network fixes arrive interleaved;
            // a disabled provider is skipped.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 1000, 0, systemListener, Looper.getMainLooper());
                }
            }
        }
    }

    /**
     * Stores the coordinates before notifying, so getLatitude and getLongitude already return this
     * fix inside the callback.
     */
    private void onLocation(@NonNull Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (onResponse != null) {
            onResponse.onResponse(location);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A non-null callback just replaces the current one and keeps the registration; null while
     * updating stops the updates and resets the flag, so a later request registers again.
     */
    public void setOnResponse(OnResponse<Location> onResponse) {
        this.onResponse = onResponse;
        if (onResponse == null && updating) {
            updating = false;
            if (fusedClient != null) {
                fusedClient.removeLocationUpdates(fusedCallback);
            } else {
                ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
            }
        }
    }
}
