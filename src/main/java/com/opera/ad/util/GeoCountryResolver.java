/*
 * Resolves a latitude and longitude to a country code off the main thread. requestCountry posts
 * the coordinates to a lazily started HandlerThread. There, GeoHandler asks the platform Geocoder
 * for one address and, on success, posts a CountryDelivery to the main looper. Only one lookup is
 * kept queued at a time.
 */
package com.opera.ad.util;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.opera.ad.OperaAdSdk;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class GeoCountryResolver {
    public HandlerThread handlerThread;
    public Handler handler;

    public final void requestCountry(double latitude, double longtitude) {
        // Creates the background thread on first use, and again if the previous one has stopped.
        if ((handlerThread == null || !handlerThread.isAlive())) {
            handlerThread = new HandlerThread("GeoLocationHandlerThread");
            handlerThread.start();
            handler = new GeoHandler(handlerThread.getLooper(), this);
        } else {
            // Drop a pending lookup so only the latest location is resolved
            if (handler != null && handler.hasMessages(1000)) {
                handler.removeMessages(1000);
            }
        }
        Message message = Message.obtain();
        message.what = 1000;
        // The coordinates travel as a two-element array, latitude first, which handleMessage
        // unpacks by index.
        message.obj = new double[]{latitude, longtitude};
        handler.sendMessageDelayed(message, 0);
    }

    public static class GeoHandler extends Handler {

        public static final int DEFAULT_FLAG = 0;
        /**
         * A weak reference lets the resolver be garbage-collected while the background looper
         * still holds this handler; a collected owner makes handleMessage skip the lookup.
         */
        public final WeakReference ownerRef;


        public GeoHandler(Looper l, GeoCountryResolver callback) {
            super(l);
            ownerRef = new WeakReference<>(callback);
        }


        @Override
        public final void handleMessage(Message msg) {
            GeoCountryResolver owner = (GeoCountryResolver) (ownerRef.get());
            if (owner != null) {
                String country = null;
                double[] obj = (double[]) msg.obj;
                double latitude = obj[0];
                double longtitude = obj[1];
                Geocoder geocoder = null;
                try {
                    geocoder = new Geocoder(OperaAdSdk.getInstance().context, Locale.getDefault());
                    // Asks for at most one address, and only its country code is used.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longtitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        country = address.getCountryCode();
                    }
                } catch (IOException e) {
                }
                // Geocoder IO failures, empty results and blank codes all end here without any
                // delivery.
                if (TextUtils.isEmpty(country)) return;
                // Delivery is posted to the main looper, so the country is handed on on the UI
                // thread rather than the background one.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                CountryDelivery callback = new CountryDelivery(country, 0);
                uiHandler.post(callback);
            }
        }
    }
}
