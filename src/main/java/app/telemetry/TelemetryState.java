/*
 * Returns Mapbox's global telemetry event-collection state as read from TelemetryUtils.
 */
package app.telemetry;

import com.mapbox.common.TelemetryUtils;
import com.mapbox.maps.module.MapTelemetry;

public abstract class TelemetryState {
    public static boolean isEventsCollectionEnabled(MapTelemetry mapTelemetry) {
        return TelemetryUtils.getEventsCollectionState();
    }

}
