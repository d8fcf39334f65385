package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TtsManager turns a text into a sound file through the synthesis SDK. */
@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

    @Test
    public void synthesisesTextIntoTheFileAskedFor() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tts/poem.wav");
        int code = TtsManager.getInstance().synthesizeToFile("1", null, "床前明月光[p500]", out.getPath());
        assertEquals(0, code);
        // 16 kHz 16-bit PCM, as TtsManager asks for: more than half a second of speech.
        assertTrue(out.length() > 16000);

        assertEquals(-1, TtsManager.getInstance().synthesizeToFile("2", null, "", out.getPath()));
    }
}
