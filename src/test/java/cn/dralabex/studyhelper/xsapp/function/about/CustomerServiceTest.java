/*
 * Runs the customer-service screens against the local backend: the FAQ screen's category and
 * hot-question lists, one question's answers, and the feedback form. The form refuses a submit
 * without a question type; otherwise it uploads its photo and stores a feedback record.
 * Server-backed results are awaited with waitFor, while the form's refusal is read at once from
 * the latest toast.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import static org.junit.Assert.assertEquals;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import app.paths.FilePaths;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** FAQ and its answers, and feedback with a photo, against the server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void faqListsCategoriesHotQuestionsAndAnswers() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-faq");
        CustomerActivity faq = Robolectric.buildActivity(CustomerActivity.class,
                new Intent().putExtra("EXTER_TITLE", "MyFragment")).setup().get();
        waitFor(() -> faq.binding.normalList.getAdapter().getItemCount() == 2);
        // Checked without a wait of its own, once the category list has filled.
        assertEquals(2, faq.binding.hotList.getAdapter().getItemCount());

        // Opened by question id q2 with its title, as a tap in the FAQ list would open it. One
        // answer is expected.
        QuersAnswerActivity answer = Robolectric.buildActivity(QuersAnswerActivity.class,
                new Intent().putExtra("EXTER_ID", "q2").putExtra("EXTER_TITLE", "如何注销账号？")).setup().get();
        waitFor(() -> answer.answerAdapter.getItemCount() == 1);
    }

    @Test
    public void feedbackNeedsATypeAndIsSentWithItsPhoto() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-feedback");
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        activity.binding.etContent.setText("听写时声音太小");
        activity.binding.btnSubmit.performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        // Measuring and laying out the type list creates its view holders, so position 2 can be
        // found and tapped. That position is sent as type '3'.
        activity.binding.rvList.measure(0, 0);
        activity.binding.rvList.layout(0, 0, 1000, 1000);
        activity.binding.rvList.findViewHolderForAdapterPosition(2).itemView.performClick();
        File photo = new File(FilePaths.picDir(), "feedback.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo is written to the app's picture directory and handed straight to the adapter,
        // in place of the picker.
        activity.photoAdapter.addPath(photo.getPath());
        activity.binding.etPhone.setText("13800138000");
        activity.binding.btnSubmit.performClick();
        waitFor(() -> server.store.all("feedbacks").size() == 1);
        JsonObject sent = server.store.all("feedbacks").get(0);
        assertEquals("3", sent.get("type").getAsString());
        assertEquals("听写时声音太小", sent.get("desc").getAsString());
        assertEquals("13800138000", sent.get("contactPhoneNum").getAsString());
        // The stored image URL only has to contain a path separator.
        assertEquals(true, sent.get("feedBackImgUrl1").getAsString().contains("/"));
    }
}
