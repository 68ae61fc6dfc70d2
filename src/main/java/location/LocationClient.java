package location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.GoogleApi.Settings;

/**
 * Plain GoogleApi with no extra behaviour; every argument goes to the superclass.
 */
public final class LocationClient extends GoogleApi {

    public LocationClient(Context context, Activity activity, Api api, ApiOptions optionHolder, Settings settings) {
        super(context, activity, api, optionHolder, settings);
    }

}
