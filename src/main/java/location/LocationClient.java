package location;

import android.app.Activity;
import android.content.Context;

import api.ApiClientHelper;
import api.ApiDescriptor;
import api.ClientOptions;
import api.ClientSettings;

/**
 * Plain ApiClientHelper with no extra behaviour; every argument goes to the superclass.
 */
public final class LocationClient extends ApiClientHelper {

    public LocationClient(Context context, Activity activity, ApiDescriptor api, ClientOptions optionHolder, ClientSettings settings) {
        super(context, activity, api, optionHolder, settings);
    }

}
