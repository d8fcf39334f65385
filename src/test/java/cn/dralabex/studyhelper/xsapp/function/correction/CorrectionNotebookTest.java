/*
 * Walks the error-word notebooks through their screens against the local store: making a notebook
 * from session words, listing books per subject tab, adding and deleting words in a book's detail,
 * and adding Chinese words, including the fail screen for a too-short word. Screens that start
 * others are chained by hand. The started intent is taken from the shadow to build the next
 * activity, and results are fed back with receiveResult. Dialog inputs go through the latest
 * dialog, and lists are laid out before their rows are tapped.
 */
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
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CorrectionNotebookTest {

    /**
     * Holds the store of the backend started before each case. Cases seed and inspect it directly,
     * and the last case removes its notebook so later cases find the store as they expect.
     */
    private Store store;

    @Before
    public void setUp() {
        store = ScreenTestSupport.start().store;
        // Each case restarts the clock; a tap of an earlier case must not count as a double tap.
        ViewClickUtil.clickTimes.clear();
    }


    private static TXWord word(String text, String translation) {
        TXWord w = new TXWord();
        w.setWord(text);
        w.setWordTranslation(translation);
        return w;
    }

    /**
     * Fills the newest dialog's input and confirms it; it is used for the notebook-name prompt.
     */
    private static void confirmInput(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_express_id)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** Lays a screen's list out so its rows can be tapped. */
    private static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int index) {
        // A RecyclerView that was never measured and laid out has no children, so getChildAt would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(index);
    }

    @Test
    public void wordsAreAddedToANewNotebookListedAndDeleted() throws Exception {
        List<TXWord> words = new ArrayList<>();
        words.add(word("spring", "春天"));
        words.add(word("flower", "花"));
        // The words to import are handed to the select screen through this session field.
        SessionData.txWords = words;
        SelectCorrectionBookActivity select = Robolectric.buildActivity(SelectCorrectionBookActivity.class,
                new Intent().putExtra("EXTER_TYPE", "1").putExtra("EXTER_TYPE2", "2")).setup().get();
        // No notebook exists yet, so the empty panel turning visible shows that the list has
        // loaded.
        waitFor(() -> select.binding.llEmptyContent.getVisibility() == android.view.View.VISIBLE);

        // A notebook needs a name.
        select.binding.llAddCorrectionBook.performClick();
        confirmInput("");
        assertEquals("请输入错词本名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.all("notebooks").size());

        confirmInput("英语错词");
        waitFor(() -> select.adapter.getItemCount() == 1);
        // Tapping the row picks the new notebook, and the import button then sends both session
        // words to it.
        row(select.binding.rvList, 0).performClick();
        select.binding.llImportReciteTwo.performClick();
        String bookId = select.adapter.getNotebook(0).getNotebookID();
        waitFor(() -> store.where("notebookWords", "notebookID", bookId).size() == 2);

        // The notebook list shows the new book with its words.
        MyCorrectionBookActivity books = Robolectric.setupActivity(MyCorrectionBookActivity.class);
        books.binding.tvEng.performClick();
        waitFor(() -> "共1本".contentEquals(books.binding.tvCount.getText()));

        // The book's detail adds a word by its add button and the add screen's submit (提交, in its title bar).
        row(books.binding.rvList, 0).performClick();
        CorrectionBookDetailActivity detail = Robolectric.buildActivity(CorrectionBookDetailActivity.class,
                shadowOf(books).getNextStartedActivity()).setup().get();
        waitFor(() -> "共2个".contentEquals(detail.binding.tvCount.getText()));
        detail.binding.llImportReciteTwo.performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(detail).getNextStartedActivityForResult();
        AddCorrectionEngActivity add = Robolectric.buildActivity(AddCorrectionEngActivity.class, toAdd.intent).setup().get();
        EditText text = row(add.binding.rvList, 0).findViewById(R.id.tv_word);
        EditText translation = add.binding.rvList.getChildAt(0).findViewById(R.id.tv_word_trans);
        // Each field is focused before its text is set, as it would be when typing.
        text.requestFocus();
        text.setText("summer");
        translation.requestFocus();
        translation.setText("夏天");
        add.binding.llTitle.getChildAt(2).performClick();
        waitFor(add::isFinishing);
        // Hands the add screen's result code back to the detail, which reloads and then shows
        // three words.
        shadowOf(detail).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), null);
        waitFor(() -> "共3个".contentEquals(detail.binding.tvCount.getText()));
        assertEquals(3, store.where("notebookWords", "notebookID", bookId).size());

        // Its delete button (删除生词, beside the count) opens the delete screen; every word picked, its 删除 empties the book on the server.
        detail.binding.llTopBar.getChildAt(1).performClick();
        DelCorrectionWordActivity del = Robolectric.buildActivity(DelCorrectionWordActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // btn_ok only asks for confirmation. The confirm button of the dialog it opens sends the
        // delete, after which the screen finishes with RESULT_OK.
        del.binding.checkBox.performClick();
        del.findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(del::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertEquals(0, store.where("notebookWords", "notebookID", bookId).size());
    }

    /** A tab without notebooks shows the empty panel; one with notebooks, the list. */
    @Test
    public void notebookListShowsTheListOrTheEmptyPanel() throws Exception {
        // The book is added to the store from setUp and owned by the account signed in here.
        // Subject '2' is the one listed under the English tab.
        ScreenTestSupport.signIn(BackendServer.start(), "notebook-list");
        JsonObject book = new JsonObject();
        book.addProperty("owner", "notebook-list");
        book.addProperty("subject", "2");
        book.addProperty("notebookName", "英语错词");
        store.add("notebooks", "notebookID", book);
        // Once the tab it opens on has loaded, the Chinese tab, where the account has none.
        MyCorrectionBookActivity books = Robolectric.setupActivity(MyCorrectionBookActivity.class);
        waitFor(() -> books.binding.tvCount.length() > 0);
        books.binding.tvChina.performClick();
        waitFor(() -> "共0本".contentEquals(books.binding.tvCount.getText()));
        // With no books, only the empty panel shows and the list panel is gone.
        assertEquals(android.view.View.VISIBLE, books.binding.llEmptyContent.getVisibility());
        assertEquals(android.view.View.GONE, books.binding.llHasContent.getVisibility());

        books.binding.tvEng.performClick();
        waitFor(() -> "共1本".contentEquals(books.binding.tvCount.getText()));
        assertEquals(android.view.View.VISIBLE, books.binding.llHasContent.getVisibility());
        assertEquals(android.view.View.GONE, books.binding.llEmptyContent.getVisibility());
    }

    @Test
    public void chineseWordsAreRefusedWhenEmptyAndAddedToTheNotebook() throws Exception {
        JsonObject book = new JsonObject();
        book.addProperty("owner", "");
        book.addProperty("subject", "1");
        book.addProperty("notebookName", "语文错词");
        // add with a key-field name returns the record with its generated notebookID, which the
        // add screen receives as EXTER_TYPE.
        String bookId = store.add("notebooks", "notebookID", book).get("notebookID").getAsString();
        AddCorrectionChaActivity activity = Robolectric.buildActivity(AddCorrectionChaActivity.class,
                new Intent().putExtra("EXTER_TYPE", bookId)).setup().get();

        android.view.View submit = activity.binding.llTitle.getChildAt(2);
        submit.performClick();
        assertEquals("请输入或粘贴生词内容", ShadowToast.getTextOfLatestToast());

        // The full-width comma splits the text into two words of two characters each, so both are
        // stored.
        activity.binding.etContent.setText("春天，花朵");
        // One virtual second passes so the second tap is not taken as a double tap of the first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        submit.performClick();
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
        // The single-character word sends the submit to the fail screen, which is started for a
        // result.
        add.binding.llTitle.getChildAt(2).performClick();
        Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddCorrectionChaFailActivity.class.getName(), next.getComponent().getClassName());

        AddCorrectionChaFailActivity fail = Robolectric.buildActivity(AddCorrectionChaFailActivity.class, next).setup().get();
        fail.binding.btnOk.performClick();
        assertEquals("标红的生词不满足添加要求，请修改！", ShadowToast.getTextOfLatestToast());
        // The marked word's menu removes it; the next tap comes a second later.
        fail.binding.labelsView.getChildAt(0).performClick();
        fail.morePopup.getContentView().findViewById(R.id.ll_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        fail.binding.btnOk.performClick();
        waitFor(fail::isFinishing);
        // Only the two-character word is left, so one word reaches the notebook.
        assertEquals(1, store.where("notebookWords", "notebookID", bookId).size());
        // Leaves the store as the other cases expect it.
        store.remove("notebooks", "notebookID", bookId);
    }
}
