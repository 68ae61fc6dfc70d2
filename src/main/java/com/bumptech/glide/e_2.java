/*
 * Builds Retrofit services with a fresh OkHttpClient each time, all through x. J builds the
 * backend service with logging and a preference-chosen base URL; H builds the geocoder service
 * without logging. R0 registers a keyboard layout listener on the activity's content view and
 * hands weak references to it and to the activity to a lifecycle callback.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import app.di.AppComponent;
import app.layout.ActivityLayoutListenerCleaner;
import app.layout.KeyboardVisibilityListener;
import app.layout.VisibilityCallback;
import app.network.LoggingInterceptor;
import com.telvavik.deliveryguru.App;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.data.api.ApiService;
import com.telvavik.deliveryguru.data.api.GeoService;
import com.google.android.gms.internal.measurement.L1_2;
import com.telvavik.deliveryguru.utils.AppPreferences;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds the app's Retrofit services, and follows the soft keyboard of an activity.
 */
public final class e_2 {

    /**
     * The backend API, with the app's headers. The "stage" environment of the debug settings takes
     * its own base URL.
     */
    public static ApiService J() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as an application interceptor, so it sees each call once, not each redirect or
        // retry.
        builder.interceptors().add(new LoggingInterceptor());
        // Both timeouts are 30 seconds, and H uses the same values.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // equals is called on the literal, so a null preference falls back to the normal URL.
        int url = "stage".equals(AppPreferences.INSTANCE.getMapServer2()) ? R.string.stage_api_url : R.string.api_url;
        return x(builder, ApiService.class, App.getInstance().getString(url));
    }

    public static GeoService H() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        return x(builder, GeoService.class, App.getInstance().getString(R.string.geocoder_url));
    }

    /**
     * JSON goes through the app's Moshi, and the calls come back as RxJava 3 types.
     */
    public static <T> T x(OkHttpClient.Builder builder, Class<T> service, String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in a slash, throwing
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(MoshiConverterFactory.create(((AppComponent) App.getInstance().component()).moshi()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Tells the listener each time the soft keyboard of the activity shows or hides, until the
     * activity is destroyed.
     */
    public static void R0(Activity activity, VisibilityCallback listener) {
        // This is the first child of the content frame, so setContentView must have run first;
        // otherwise this child is null and the next call throws.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        KeyboardVisibilityListener layoutListener = new KeyboardVisibilityListener(activity, rootView, listener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Weak references keep the registered callback from holding the activity alive.
        L1_2 references = new L1_2(new WeakReference<>(activity), new WeakReference<>(layoutListener));
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLayoutListenerCleaner(activity, references));
    }
}
