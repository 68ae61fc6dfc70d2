/*
 * Stamps each outgoing request with key, region, user, platform, device-type, language, app and
 * optional bearer-token headers, then forwards it. After the response arrives, it stores the
 * server's Date header time when one can be read, and always stores the device clock.
 */
package app.network;

import app.di.AppComponent;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.utils.AppPreferences;
import dynamite.AppContainer;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;

public final class LoggingInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any existing value with the same name rather than adding a second one.
        builder.header("X-API-KEY", AppContainer.getApp().getString(R.string.api_key));
        // The region header is sent only after a REGION_ID preference exists.
        if (AppPreferences.SHARED_PREFS.contains("REGION_ID")) {
            builder.header("X-Region-ID", "" + ((AppComponent) AppContainer.getApp().component()).regionRepository().getRegionId());
        }
        builder.header("X-User-UUID", AppPreferences.INSTANCE.getUuid());
        builder.header("X-Platform", "android");
        // The boolean resource chooses between the values tablet and phone.
        builder.header("X-Device-Type", AppContainer.getApp().getResources().getBoolean(R.bool.is_tablet) ? 
            "tablet" : "phone");
        builder.header("X-Language", AppContainer.getApp().getDefaultLanguage());
        builder.header("X-App-Version", "2.27");
        builder.header("X-App-Build", "7726");

        // An empty stored token sends no Authorization header.
        if (!AppPreferences.authTokenProperty.getValue(AppPreferences.INSTANCE, AppPreferences.properties[20]).isEmpty()) {
            builder.header("Authorization",
                "Bearer " + AppPreferences.authTokenProperty.getValue(AppPreferences.INSTANCE, AppPreferences.properties[20]));
        }

        Response response = chain.proceed(builder.build());
        Headers headers = response.headers();
        // A missing, empty or unreadable Date header leaves serverDate null.
        Date serverDate = headers.getDate("Date");

        if (serverDate != null) {
            long serverTime = serverDate.getTime();
            AppPreferences.serverTimeProperty.setLongPref(AppPreferences.INSTANCE, AppPreferences.properties[21], serverTime);
        }

        long currentTime = System.currentTimeMillis();
        // The device time is written on every response, even one without a Date header, so it can
        // be newer than the stored server time.
        AppPreferences.deviceTimeProperty.setLongPref(AppPreferences.INSTANCE, AppPreferences.properties[22], currentTime);
        return response;
    }
}
