/*
 * A Robolectric shadow of LocationServices whose getFusedLocationProviderClient returns a dynamic
 * proxy. Tests call set, and the proxy's getLastLocation returns that location as an already
 * finished task.
 */
package com.telvavik.deliveryguru;

import android.content.Context;
import android.location.Location;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device's Play services location: the fused provider knows the last location a test
 * sets ({@link #last}); Robolectric's device has no Play services to ask.
 */
@Implements(LocationServices.class)
public class DeviceLocation {
    /**
     * volatile, so a location set on the test thread is seen by the proxy on any thread; it is
     * null until set, which gives a task whose result is null.
     */
    public static volatile Location last;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(DeviceLocation.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLastLocation")) {
                        return Tasks.forResult(last);
                    }
                    // Every other method, including toString and hashCode on the proxy, throws an
                    // exception that names it.
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /** Sets the device's last known location. */
    public static void set(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        last = location;
    }
}
