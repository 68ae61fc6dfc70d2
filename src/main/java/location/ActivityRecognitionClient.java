package location;

import android.app.Activity;
import android.content.Context;

import api.ApiClientHelper;
import api.ApiDescriptor;
import api.ClientOptions;
import api.ClientSettings;
import app.webview.util.ResourceParser;

/**
 * Client helper bound to the ActivityRecognition.API descriptor defined below.
 */
public final class ActivityRecognitionClient extends ApiClientHelper implements com.google.android.gms.location.b_2 {
    public static final ApiDescriptor API;

    static {
        // API is built once when the class loads; every instance shares it.
        ResourceParser shim = new ResourceParser(12);
        API = new ApiDescriptor("ActivityRecognition.API", new TagItem(0), shim);
    }

    /**
     * All arguments are passed unchanged to ApiClientHelper.
     */
    public ActivityRecognitionClient(Context context, Activity activity, ApiDescriptor api, ClientOptions optionHolder, ClientSettings settings) {
        super(context, activity, api, optionHolder, settings);
    }
}
