/*
 * Singleton map from endpoint name to a UUID transaction id. getOrCreateTransId returns the stored
 * id and creates one on first use; resetTransId replaces it with a fresh one.
 */
package app.network.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class RequestIdCache {

    private static RequestIdCache instance;

    public static synchronized RequestIdCache getInstance() {
        if (instance == null) {
            instance = new RequestIdCache();
        }
        return instance;
    }

    /**
     * Accessed only through the synchronized methods; entries are replaced but never removed.
     */
    HashMap<String, String> transIds = new HashMap<>();

    public synchronized String getOrCreateTransId(String name) {
        String transId = transIds.get(name);
        if (TextUtils.isEmpty(transId)) {
            transId = UUID.randomUUID().toString();
            transIds.put(name, transId);
        }
        return transId;
    }

    public synchronized void resetTransId(String name) {
        String transId = UUID.randomUUID().toString();
        transIds.put(name, transId);
    }

}
