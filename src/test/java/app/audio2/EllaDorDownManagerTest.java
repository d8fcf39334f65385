/*
 * Serves a picture and a sound for each item from the test server, with MD5s computed here from
 * the same bytes. It then runs EllaDorDownManager's set-info and check steps twice on the same
 * list. The first pass must download both items so their files exist. The second pass must succeed
 * again with the files already on disk. Results from both passes go into one list, which is why
 * the second wait counts two successes.
 */
package app.audio2;

import static org.junit.Assert.assertTrue;

import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import server.BackendServer;
import server.TestObjects;

/** A picture-and-sound list is downloaded item after item; files already on disk with the right MD5 are kept. */
@RunWith(RobolectricTestRunner.class)
public class EllaDorDownManagerTest {
    final List<String> results = new CopyOnWriteArrayList<>();

    static String md5(byte[] bytes) throws Exception {
        // Hex MD5 zero-padded to 32 digits, so a digest with leading zero bytes still has full
        // length; the sign argument 1 keeps the number positive.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    static PicAndContentDataInfo item(String name) throws Exception {
        byte[] pic = ("picture " + name).getBytes();
        // Sound size depends on the name, 3205 bytes for apple and 3204 for pear, so the two
        // sounds and their MD5s differ.
        byte[] sound = new byte[3200 + name.length()];
        PicAndContentDataInfo info = new PicAndContentDataInfo();
        info.setContent(name);
        info.setPicUrl(TestObjects.put("/ella/" + name + ".png", pic));
        info.setPicMD5(md5(pic));
        info.setSoundUrl(TestObjects.put("/ella/" + name + ".pcm", sound));
        info.setSoundMD5(md5(sound));
        return info;
    }

    void waitFor(String result, int count) throws InterruptedException {
        for (int i = 0; i < 2400 && results.stream().filter(result::equals).count() < count; i++) {
            Thread.sleep(25);
        }
        assertTrue(results.toString(), results.stream().filter(result::equals).count() >= count);
    }

    @Test
    public void walksTheListDownloadingEachPictureAndSound() throws Exception {
        ScreenTestSupport.start();
        List<PicAndContentDataInfo> list = Arrays.asList(item("apple"), item("pear"));
        EllaDorDownManager manager = new EllaDorDownManager();
        manager.enqueueSetInfos(list);
        // results::add records each prepare result string the manager reports.
        manager.enqueueCheckTask(results::add, 1);
        waitFor("PREPARE_RESULT_SUCCESS", 1);
        assertTrue(new File(manager.getItem(0).getPicPath()).isFile());
        assertTrue(new File(manager.getItem(1).getSoundPath()).isFile());

        // The same list again: every file is on disk with its MD5, so each item is ready at once.
        manager.enqueueSetInfos(list);
        manager.enqueueCheckTask(results::add, 1);
        // Waits for a second success, because the first pass's success is still in the list.
        waitFor("PREPARE_RESULT_SUCCESS", 2);
    }
}
