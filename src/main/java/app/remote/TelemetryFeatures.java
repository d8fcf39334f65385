/*
 * Holds one Play services Feature named CLIENT_TELEMETRY at version 1, both alone and as a
 * one-element array.
 */
package app.remote;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature clientTelemetryFeature;
    public static final Feature[] features;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY", 1L);
        clientTelemetryFeature = feature;
        features = new Feature[]{feature};
    }
}
