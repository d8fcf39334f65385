package cn.dralabex.studyhelper.xsapp.function.correction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import app.paths.SessionData;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CorrectionNotebookTest {

    private Store store;

    @Before
    public void setUp() {
        store = ScreenTestSupport.start().store;
    }


    private static TXWord word(String text, String translation) {
        TXWord w = new TXWord();
        w.setWord(text);
        w.setWordTranslation(translation);
        return w;
    }

    private static void confirmInput(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_express_id)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void wordsAreAddedToANewNotebookListedAndDeleted() throws Exception {
        List<TXWord> words = new ArrayList<>();
        words.add(word("spring", "春天"));
        words.add(word("flower", "花"));
        SessionData.txWords = words;
        SelectCorrectionBookActivity select = Robolectric.buildActivity(SelectCorrectionBookActivity.class,
                new Intent().putExtra("EXTER_TYPE", "1").putExtra("EXTER_TYPE2", "2")).setup().get();
        waitFor(() -> select.binding.llEmptyContent.getVisibility() == android.view.View.VISIBLE);

        // A notebook needs a name.
        select.toNewFile(select.binding.llEmptyContent);
        confirmInput("");
        assertEquals("请输入错词本名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.all("notebooks").size());

        confirmInput("英语错词");
        waitFor(() -> select.adapter.getItemCount() == 1);
        select.binding.rvList.measure(0, 0);
        select.binding.rvList.layout(0, 0, 1000, 1000);
        select.binding.rvList.getChildAt(0).performClick();
        select.toSelect(select.binding.rvList);
        String bookId = select.adapter.getNotebook(0).getNotebookID();
        waitFor(() -> store.where("notebookWords", "notebookID", bookId).size() == 2);

        // The notebook list shows the new book with its words.
        MyCorrectionBookActivity books = Robolectric.setupActivity(MyCorrectionBookActivity.class);
        books.toEng(books.binding.tvEng);
        waitFor(() -> "共1本".contentEquals(books.binding.tvCount.getText()));

        // Deleting every word of the notebook empties it on the server.
        List<TXWord> kept = new ArrayList<>();
        for (JsonObject w : store.where("notebookWords", "notebookID", bookId)) {
            TXWord t = word(w.get("word").getAsString(), w.get("wordTranslation").getAsString());
            t.setWordID(w.get("wordID").getAsString());
            kept.add(t);
        }
        SessionData.txWords = kept;
        DelCorrectionWordActivity del = Robolectric.buildActivity(DelCorrectionWordActivity.class,
                new Intent().putExtra("EXTER_TYPE", bookId).putExtra("EXTER_TYPE2", "2")).setup().get();
        del.binding.checkBox.setChecked(true);
        del.toDel(del.binding.checkBox);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(del::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertEquals(0, store.where("notebookWords", "notebookID", bookId).size());
    }

    @Test
    public void chineseWordsAreRefusedWhenEmptyAndAddedToTheNotebook() throws Exception {
        JsonObject book = new JsonObject();
        book.addProperty("owner", "");
        book.addProperty("subject", "1");
        book.addProperty("notebookName", "语文错词");
        String bookId = store.add("notebooks", "notebookID", book).get("notebookID").getAsString();
        AddCorrectionChaActivity activity = Robolectric.buildActivity(AddCorrectionChaActivity.class,
                new Intent().putExtra("EXTER_TYPE", bookId)).setup().get();

        activity.onSubmit(activity.binding.etContent);
        assertEquals("请输入或粘贴生词内容", ShadowToast.getTextOfLatestToast());

        activity.binding.etContent.setText("春天，花朵");
        activity.onSubmit(new android.view.View(activity));
        waitFor(activity::isFinishing);
        assertEquals(2, store.where("notebookWords", "notebookID", bookId).size());
    }

    /** A one-character word sends the list to the fail screen, which refuses it until that word is removed. */
    @Test
    public void aTooShortWordMustBeRemovedOnTheFailScreenBeforeAdding() throws Exception {
        JsonObject book = new JsonObject();
        book.addProperty("owner", "");
        book.addProperty("subject", "1");
        book.addProperty("notebookName", "错词");
        String bookId = store.add("notebooks", "notebookID", book).get("notebookID").getAsString();
        AddCorrectionChaActivity add = Robolectric.buildActivity(AddCorrectionChaActivity.class,
                new Intent().putExtra("EXTER_TYPE", bookId)).setup().get();
        add.binding.etContent.setText("春，花朵");
        add.onSubmit(add.binding.tvTitle);
        Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddCorrectionChaFailActivity.class.getName(), next.getComponent().getClassName());

        AddCorrectionChaFailActivity fail = Robolectric.buildActivity(AddCorrectionChaFailActivity.class, next).setup().get();
        fail.submit(fail.binding.btnOk);
        assertEquals("标红的生词不满足添加要求，请修改！", ShadowToast.getTextOfLatestToast());
        // The marked word's menu removes it; the next tap comes a second later.
        fail.binding.labelsView.getChildAt(0).performClick();
        fail.morePopup.getContentView().findViewById(R.id.ll_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        fail.submit(fail.binding.btnOk);
        waitFor(fail::isFinishing);
        assertEquals(1, store.where("notebookWords", "notebookID", bookId).size());
        // Leaves the store as the other cases expect it.
        store.remove("notebooks", "notebookID", bookId);
    }
}
