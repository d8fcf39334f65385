/*
 * Calls HttpManager.requestAuthCode against the local BackendServer and checks how replies reach
 * an AuthCodeCallback: a parsed interval, a server error code, or a network error that moves
 * AccessPointManager to its next point. Each test first sets the points to the backend host from a
 * system property, then polls the main looper until onFinish runs.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /** Records what reached an AuthCodeCallback; done once onFinish ran. */
    static class Result implements HttpManager.AuthCodeCallback {
        Integer interval;
        int serverCode;
        boolean networkError;
        boolean done;

        @Override public void onIntResult(int readInterval) { interval = readInterval; }
        @Override public void onSuccess() { }
        @Override public void onNetworkError() { networkError = true; }
        @Override public void onServerError(int retCode, String msg) { serverCode = retCode; }
        @Override public void onFinish() { done = true; }
    }

    /**
     * Static, so it outlives one test instance and later setups skip the wait.
     */
    private static boolean warmedUp;
    private String host;

    /** The first HttpManager fetches the access points in the background; wait for that once. */
    @Before
    public void startBackend() throws InterruptedException {
        BackendServer.start();
        host = System.getProperty("studyhelper.host");
        HttpManager.getInstance();
        // Up to 500 rounds of idling plus 10 ms, ending early once the points are ready.
        for (int i = 0; !warmedUp && i < 500 && !AccessPointManager.isPointsReady(null); i++) {
            idle();
        }
        warmedUp = true;
        // The host with a trailing comma makes it the only point each test starts from.
        AccessPointManager.updatePointsIfChanged(host + ",");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private Result requestAuthCode(String phone) throws InterruptedException {
        Result r = new Result();
        HttpManager.getInstance().requestAuthCode(phone, "LOGIN", r);
        // Up to 1000 rounds, about 10 seconds of sleeps.
        for (int i = 0; i < 1000 && !r.done; i++) {
            idle();
        }
        assertTrue("callback finished", r.done);
        return r;
    }

    @Test
    public void replyReachesCallbackParsed() throws Exception {
        assertEquals(Integer.valueOf(60), requestAuthCode("13800000001").interval);
    }

    @Test
    public void nonZeroRetCodeReachesOnServerError() throws Exception {
        // An empty phone must draw retCode 100001, and interval stays null because onIntResult
        // never ran.
        Result r = requestAuthCode("");
        assertEquals(100001, r.serverCode);
        assertEquals(null, r.interval);
    }

    @Test
    public void deadPointGivesNetworkErrorAndSwitchesToTheNext() throws Exception {
        // Port 1 on loopback is listed first and becomes current but refuses connections; the
        // failed request must switch to the backend host, where a retry succeeds.
        AccessPointManager.updatePointsIfChanged("127.0.0.1:1," + host + ",");
        assertEquals("127.0.0.1:1", AccessPointManager.getCurrentPoint());
        assertTrue(requestAuthCode("13800000002").networkError);
        assertEquals(host, AccessPointManager.getCurrentPoint());
        assertEquals(Integer.valueOf(60), requestAuthCode("13800000002").interval);
    }
}
