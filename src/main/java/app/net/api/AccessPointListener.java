/*
 * Callback run once the access-point list is first stored.
 */
package app.net.api;

public interface AccessPointListener {
    void onPointChanged();
}
