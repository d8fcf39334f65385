/*
 * Round-trips a JSON body through CryptoHelper: encrypt must change it and decrypt must restore it
 * exactly.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoHelperTest {

    @Test
    public void aesBodyRoundTrips() {
        CryptoHelper helper = new CryptoHelper();
        // Non-ASCII keys and values check that the text encoding survives.
        String body = "{\"phone\":\"13800000000\",\"名\":\"值\"}";
        String enc = helper.encrypt(body);
        assertNotEquals(body, enc);
        assertEquals(body, helper.decrypt(enc));
    }
}
