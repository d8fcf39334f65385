/*
 * Builds a recitation draft and a dictation draft, submits each one to the test backend and checks
 * the stored record. setUp signs a user in, creates a plain activity to submit from and configures
 * ImportManager before either draft is made. Each test then polls the main looper until the submit
 * callback sets the shared submitted reference.
 */
package app.content.kcimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ocr.result.OcrResult;

import cn.dralabex.studyhelper.xsapp.dialog.AddTxWordDialog;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import server.BackendServer;

/** OCR'd and typed text becomes a recitation or dictation draft that is submitted to the server. */
@RunWith(RobolectricTestRunner.class)
public class ImportManagersTest {
    Activity activity;
    /**
     * Set to the new content id on success, or to an empty string on a warning or server error, so
     * the wait ends either way and only a non-empty id passes.
     */
    final AtomicReference<String> submitted = new AtomicReference<>();

    @Before
    public void setUp() {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "u1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImportManager.configure("unit1", "1", 0, 1, 1);
    }

    void waitForSubmit() throws InterruptedException {
        // Polls up to 2400 times, idling the main looper and sleeping 25 ms each round, so
        // callbacks posted to the main thread get to run.
        for (int i = 0; i < 2400 && submitted.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(submitted.get() != null && !submitted.get().isEmpty());
    }

    @Test
    public void ocrTextAndTypedTitleBecomeARecitation() throws Exception {
        OcrResult ocr = new OcrResult();
        ocr.setWords(Arrays.asList("床前明月光，", "疑是地上霜。"));
        // Each paragraph is given as an int array over the OCR words; the expected text below has
        // one line per word, joined by a single newline.
        ocr.setParagraphs(Arrays.asList(new int[]{0}, new int[]{1, 7}));
        ReciteImportManager recite = ReciteImportManager.getInstance();
        recite.createDraft("1");
        String text = recite.convertResult(ocr, "1");
        assertEquals("床前明月光，\n疑是地上霜。", text);
        // appendResult is called three times with first arguments 2, 0 and 1. The stored record
        // then holds the OCR text as two paragraphs, with the typed title and author.
        recite.appendResult("1", 2, 0, text);
        recite.appendResult("1", 0, 0, "静夜思");
        recite.appendResult("1", 1, 0, "李白");

        recite.uploadContent(activity, (contentId, version) -> submitted.set(contentId));
        waitForSubmit();
        // The draft is found in the test server's store by the id the callback returned.
        JsonObject kept = BackendServer.start().store.find("bsContents", "subContentID", submitted.get());
        assertEquals("静夜思", kept.get("title").getAsString());
        assertEquals("李白", kept.get("author").getAsString());
        assertEquals(2, kept.getAsJsonArray("paragraphs").size());
    }

    @Test
    public void ocrWordsAndTypedTitleBecomeADictation() throws Exception {
        TxImportManager tx = TxImportManager.getInstance();
        tx.createDraft("1");
        // The words arrive as one space-separated string and are split into two entries, as the
        // assertion below shows.
        tx.applyResult(2, 1, AddTxWordDialog.MODE_DELETE, 0, "春天 花朵");
        tx.applyResult(0, 0, AddTxWordDialog.MODE_UNSET, 0, "第一课");
        assertEquals(Arrays.asList("春天", "花朵"), tx.getDraft().getWords());

        tx.submit(activity, new TxImportManager.ImportCallback() {
            public void onSubmitted(String contentId, int version) {
                submitted.set(contentId);
            }

            // A warning sets an empty id, so the wait ends but its non-empty check fails.
            public void onWarning(String msg) {
                submitted.set("");
            }

            public void onServerError(String code, String msg) {
                submitted.set("");
            }
        });
        waitForSubmit();
        JsonObject kept = BackendServer.start().store.find("txContents", "subContentID", submitted.get());
        assertEquals("第一课", kept.get("title").getAsString());
        // The stored word count matches the two split words.
        assertEquals(2, kept.get("wordCount").getAsInt());
    }
}
