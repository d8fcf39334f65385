/*
 * Checks the study-materials routes of the in-process backend: textbook listing by the fields a
 * request sends, content counts per category, a 404 for an unknown file, and a chain of materials
 * operations in one test. count() sends a raw request through HttpManager.sendRequest and returns
 * the length of one array in the reply, so the textbook filters can be checked without a typed
 * callback. Some tests write rows straight into server.store before asking, and the last test also
 * reads and places served file bytes through TestObjects. Every call is asynchronous and is waited
 * on with ScreenTestSupport.waitFor.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.net.api.HttpManager;
import app.ocr.HttpUtil;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsRoutesTest {

    /** The reply's list under field, as the app's own request leaves it. */
    private static int count(String path, String body, String field) throws Exception {
        // The reply is kept in a one-element array; onFailure stores nothing, so only an answered
        // request sets it and ends the wait.
        JSONObject[] reply = new JSONObject[1];
        HttpManager.getInstance().sendRequest(path, new JSONObject(body), new HttpManager.ResponseHandler() {
            @Override public void onResponse(int retCode, String msg, JSONObject json) { reply[0] = json; }
            @Override public void onFailure() { }
        });
        ScreenTestSupport.waitFor(() -> reply[0] != null);
        return reply[0].getJSONArray(field).length();
    }

    @Test
    public void textbooksByTheFieldsTheRequestSends() throws Exception {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "books-user");
        // The recitation list sends no businessType: the Chinese textbook is listed.
        assertEquals(1, count("usermanager/getTextBookInfo", "{\"subject\":\"1\",\"grade\":\"7\"}", "textBooks"));
        // Subject 2 with businessType 1 lists two textbooks, against one for subject 1 sent
        // without a businessType.
        assertEquals(2, count("usermanager/getTextBookInfo", "{\"subject\":\"2\",\"grade\":\"7\",\"businessType\":\"1\"}", "textBooks"));
        // The studio's grade-7 textbook is not offered for grade 9.
        assertEquals(1, count("contentmanager/getTextBookContentList", "{\"subject\":\"1\",\"grade\":\"7\",\"semester\":\"0\"}", "textInfos"));
        assertEquals(0, count("contentmanager/getTextBookContentList", "{\"subject\":\"1\",\"grade\":\"9\",\"semester\":\"0\"}", "textInfos"));
    }

    @Test
    public void categoryCountsTheContentsItHolds() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "count-user");
        // A type-1 row under the root is a category entry pointing to xx-cat-own; the three type-2
        // rows added next are contents filed in that category, which the listing is expected to
        // count.
        server.store.add("xxzlItems", null, JsonParser.parseString(
                "{\"categoryId\":\"xx-cat-root\",\"type\":\"1\",\"category\":{\"categoryID\":\"xx-cat-own\",\"categoryName\":\"物理\"}}").getAsJsonObject());
        for (int i = 0; i < 3; i++) {
            server.store.add("xxzlItems", null, JsonParser.parseString(
                    "{\"categoryId\":\"xx-cat-own\",\"type\":\"2\",\"info\":{\"contentID\":\"own-" + i + "\"}}").getAsJsonObject());
        }
        List<XXZLItem> rows = new ArrayList<>();
        class ListCb extends Done implements HttpManager.XXZLListCallback {
            @Override public void onXXZLList(List<XXZLItem> items, List<XXZLTextBookInfo> books, List<XXZLAddress> addresses, int total) { rows.addAll(items); }
        }
        ListCb listCb = new ListCb();
        HttpManager.getInstance().queryXXZLListSimple("xx-book", "xx-cat-root", "7", "1", 1, 20, listCb);
        ScreenTestSupport.waitFor(() -> listCb.finished);
        // The seeded category is read as the last row, after any rows the store already held under
        // the root; its contentTotalCount is 3, one for each seeded content.
        assertEquals("物理", rows.get(rows.size() - 1).getCategory().getCategoryName());
        assertEquals(3, rows.get(rows.size() - 1).getCategory().getContentTotalCount());
    }

    @Test
    public void anAddressNotHeldAnswers404() {
        BackendServer server = ScreenTestSupport.start();
        // A 404 reaches the caller as a FileNotFoundException from HttpUtil.get; zl-9.png is a
        // path the server holds no file for.
        assertThrows(FileNotFoundException.class, () -> HttpUtil.get("https://127.0.0.1:" + server.port() + "/files/zl/zl-9.png"));
    }

    @Test
    public void servedPageImageAndAnswersComputedFromWhatIsHeld() throws Exception {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "held-user");
        ZLContentInfo[] zl = new ZLContentInfo[1];
        class ZlCb extends Done implements HttpManager.ZlContentCallback {
            @Override public void onZlContent(ZLContentInfo info) { zl[0] = info; }
        }
        ZlCb zlCb = new ZlCb();
        HttpManager.getInstance().loadZlInfo("1", "zl-1", zlCb);
        ScreenTestSupport.waitFor(() -> zlCb.finished);
        String page = zl[0].getUrls().get(0).getUrl();
        assertTrue(page, page.startsWith("https://127.0.0.1:"));
        // The part of the URL from "/files/" on is looked up in TestObjects, and ImageIO returning
        // non-null shows that the bytes held there decode as an image.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(TestObjects.get(page.substring(page.indexOf("/files/"))))));

        // contentNum: the materials the account holds.
        class PayCb extends Done implements HttpManager.TextCallback {
            @Override public void onPayRequired(String msg) { }
        }
        PayCb pay = new PayCb();
        // After one purchase (xx-102), the price reply for another item, xx-101, passes 1 as its
        // gold value, which is the held count the comment above names.
        HttpManager.getInstance().payXxzl("0", "xx-102", pay);
        ScreenTestSupport.waitFor(() -> pay.finished);
        int[] held = new int[1];
        class PriceCb extends Done implements HttpManager.XxzlPriceCallback {
            @Override public void onXxzlPrice(XXZLContentPrice p, int songZi, int gold) { held[0] = gold; }
        }
        PriceCb price = new PriceCb();
        HttpManager.getInstance().getXxzlPrice("xx-101", price);
        ScreenTestSupport.waitFor(() -> price.finished);
        assertEquals(1, held[0]);

        // The reading speed saved for an article comes back with it.
        class SaveCb extends Done implements HttpManager.PairCallback {
            @Override public void onPair(String url, String md5) { }
        }
        SaveCb save = new SaveCb();
        // Speed 0.8 is saved for article ld-1, and loadLdInfo for the same article must hand it
        // back.
        HttpManager.getInstance().saveLdAudioConfig("ld-1", "0.8", save);
        ScreenTestSupport.waitFor(() -> save.finished);
        String[] speed = new String[1];
        class LdCb extends Done implements HttpManager.BsSpeedCallback {
            @Override public void onBsSpeed(BSContent c, String url, String md5, String s, List<lsSpeedMod> options) { speed[0] = s; }
        }
        LdCb ld = new LdCb();
        HttpManager.getInstance().loadLdInfo("ld-1", ld);
        ScreenTestSupport.waitFor(() -> ld.finished);
        assertEquals("0.8", speed[0]);

        // An uploaded two-page PDF opens with its page count and size.
        byte[] pdf = "%PDF-1.4\n1 0 obj <</Type /Pages /Count 2>> endobj\n2 0 obj <</Type /Page>> endobj\n3 0 obj <</Type/Page>> endobj\n%%EOF\n"
                .getBytes(StandardCharsets.ISO_8859_1);
        // The bytes are stored under a key ending in the same up/two.pdf path that
        // importLanreViaContent is given below.
        TestObjects.put("/kc-content/up/two.pdf", pdf);
        Done imported = new Done() { };
        HttpManager.getInstance().importLanreViaContent(null, "up/two.pdf", "two.pdf", "两页", imported);
        ScreenTestSupport.waitFor(() -> imported.finished);
        LanreViaContent[] opened = new LanreViaContent[1];
        class OpenCb extends Done implements HttpManager.LanreViaCallback {
            @Override public void onLanreViaContent(LanreViaContent c) { opened[0] = c; }
        }
        OpenCb open = new OpenCb();
        // The import is waited on with a plain Done that keeps nothing, so the new content's id is
        // read from the server's lanreviaImports row whose fileName is two.pdf.
        HttpManager.getInstance().loadLanreViaInfo(BackendServer.start().store.find("lanreviaImports", "fileName", "two.pdf")
                .get("contentID").getAsString(), "0", open);
        ScreenTestSupport.waitFor(() -> open.finished);
        assertEquals(2, opened[0].getSubContent().getTotalPageNo());
        assertEquals(pdf.length, opened[0].getSubContent().getFileSize());
    }
}
