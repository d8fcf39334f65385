/*
 * Checks text recognition from start to finish. read() draws lines of text on a white image, saves
 * it as a PNG in the app cache and passes it to BaiduOcr.recognizeAsync, waiting until the
 * callback reports success or failure. The tests compare the words and paragraphs of the returned
 * OcrResult with the drawn text, covering a blank page, empty lines between lines of text, and
 * words spaced apart on one line.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.ocr.BaiduOcr;
import app.ocr.result.OcrResult;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OcrRoutesTest {

    /** A white page with the text's lines drawn on it, recognised as the photo imports do. */
    private static OcrResult read(String text) throws Exception {
        String[] lines = text.split("\n");
        BufferedImage page = new BufferedImage(640, 100 + 60 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, page.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 20, 90 + 60 * i);
        }
        // Every call writes the same page.png; the calls in a test run one after another, and each
        // waits for its result before returning.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        ImageIO.write(page, "png", photo);
        OcrResult[] result = new OcrResult[1];
        boolean[] done = new boolean[1];
        BaiduOcr.getInstance().recognizeAsync(Uri.fromFile(photo), "page", new BaiduOcr.OcrCallback() {
            @Override public void onSuccess(OcrResult r) { result[0] = r; done[0] = true; }
            // onFailure also sets done so the wait ends; result then stays null.
            @Override public void onFailure() { done[0] = true; }
        });
        ScreenTestSupport.waitFor(() -> done[0]);
        return result[0];
    }

    @Test
    public void photographedTextIsReadAndABlankPageGivesNoWords() throws Exception {
        ScreenTestSupport.start();
        assertEquals(Collections.singletonList("Spring morning"), read("Spring morning").getWords());
        assertTrue(read("").getWords().isEmpty());
    }

    @Test
    public void everyLineLandsInAParagraphAndWordsApartStayApart() throws Exception {
        ScreenTestSupport.start();
        // The two empty middle lines draw nothing and leave a blank gap; the two text lines must
        // still come back as two words in two paragraphs.
        OcrResult page = read("春天来了\n\n\n小草绿了");
        assertEquals(Arrays.asList("春天来了", "小草绿了"), page.getWords());
        assertEquals(2, page.getParagraphs().size());
        // Three words printed apart on one line keep the blanks the dictation import splits them at.
        assertEquals(Collections.singletonList("柳树 新芽 鸭子"), read("柳树  新芽  鸭子").getWords());
    }
}
