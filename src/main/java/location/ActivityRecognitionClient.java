/*
 * GoogleApi client for the activity-recognition API. The shared Api value is built in the static
 * initializer from a name and two helper objects with fixed arguments. The constructor hands all
 * its arguments to GoogleApi.
 */
package location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.GoogleApi.Settings;
import app.webview.util.ResourceParser;

public final class ActivityRecognitionClient extends GoogleApi implements com.google.android.gms.location.b_2 {
    public static final Api API;

    static {
        // Runs once when the class loads, so every client shares the same API instance.
        ResourceParser shim = new ResourceParser(12);
        API = new Api("ActivityRecognition.API", new TagItem(0), shim);
    }

    /**
     * All arguments are passed unchanged to GoogleApi.
     */
    public ActivityRecognitionClient(Context context, Activity activity, Api api, ApiOptions optionHolder, Settings settings) {
        super(context, activity, api, optionHolder, settings);
    }
}
