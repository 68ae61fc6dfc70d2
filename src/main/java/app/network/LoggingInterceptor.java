package app.network;

import app.di.AppComponent;
import com.telvavik.deliveryguru.R;
import com.telvavik.deliveryguru.utils.AppPreferences;
import dynamite.AppContainer;
import okhttp3.internal.Util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adds the API headers to every request. After each response it stores the server time from the
 * Date header and the device time.
 */
public final class LoggingInterceptor implements Y8.z_2 {

    @Override
    public final Y8.M_2 a(d9.g_2 chain) {
        G3.t_2 builder = chain.f.a();
        builder.m("X-API-KEY", AppContainer.getApp().getString(R.string.api_key));
        // The region header is sent only once REGION_ID has been stored.
        if (AppPreferences.SHARED_PREFS.contains("REGION_ID")) {
            builder.m("X-Region-ID", "" + ((AppComponent) AppContainer.getApp().component()).getDeliveryService().getRegionId());
        }
        builder.m("X-User-UUID", AppPreferences.INSTANCE.getUuid());
        builder.m("X-Platform", "android");
        builder.m("X-Device-Type", AppContainer.getApp().getResources().getBoolean(R.bool.is_tablet) ? 
            "tablet" : "phone");
        builder.m("X-Language", AppContainer.getApp().getDefaultLanguage());
        builder.m("X-App-Version", "2.27");
        builder.m("X-App-Build", "7726");

        // Authorization is sent only for a non-empty token. The property is read twice, once for
        // the check and once for the value.
        if (!AppPreferences.authTokenProperty.getValue(AppPreferences.INSTANCE, AppPreferences.properties[20]).isEmpty()) {
            builder.m("Authorization",
                "Bearer " + AppPreferences.authTokenProperty.getValue(AppPreferences.INSTANCE, AppPreferences.properties[20]));
        }

        Y8.M_2 response = chain.b(builder.s());
        Y8.x_2 headers = response.f;
        String dateHeader = headers.e("Date");
        Date serverDate = null;
        // A missing or empty Date header leaves serverDate null.
        parseDate: {
            if (dateHeader != null) {
                if (dateHeader.length() != 0) {
                    ParsePosition position = new ParsePosition(0);
                    Date standardDate = ((DateFormat) d9.d_2.a.get()).parse(dateHeader, position);
                    // The standard format did not read the whole header, so the fallback patterns are tried
                    if (position.getIndex() != dateHeader.length()) {
                        String[] patterns = d9.d_2.b;
                        // The lazily filled formats cache and SimpleDateFormat are not
                        // thread-safe, so the lookup is done under the shared patterns lock.
                        synchronized (patterns) {
                            int length = patterns.length;
                            for (int index = 0; index < length; index++) {
                                DateFormat[] formats = d9.d_2.c;
                                DateFormat format = formats[index];
                                if (format == null) {
                                    format = new SimpleDateFormat(d9.d_2.b[index], Locale.US);
                                    format.setTimeZone(Util.UTC);
                                    formats[index] = format;
                                }
                                position.setIndex(0);
                                Date fallbackDate = format.parse(dateHeader, position);
                                // A fallback is accepted if it consumed any characters, not the
                                // whole header. The first pattern that does so wins.
                                if (position.getIndex() != 0) {
                                    serverDate = fallbackDate;
                                    break;
                                }
                            }
                            // If no fallback matches, serverDate stays null and the partial
                            // standard result is dropped.
                            break parseDate;
                        }
                    }
                    serverDate = standardDate;
                }
            }
        }

        if (serverDate != null) {
            long serverTime = serverDate.getTime();
            AppPreferences.serverTimeProperty.setLongPref(AppPreferences.INSTANCE, AppPreferences.properties[21], serverTime);
        }

        // Device time is stored on every response, even when no server time was parsed. The two
        // stored values can therefore come from different responses.
        long currentTime = System.currentTimeMillis();
        AppPreferences.deviceTimeProperty.setLongPref(AppPreferences.INSTANCE, AppPreferences.properties[22], currentTime);
        return response;
    }
}
