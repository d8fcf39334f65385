/*
 * Opens the answer screen with a scanned code's URL in EXTER_TYPE. Book tx-1 yields a list of two
 * rows inside the content panel, while book 0 shows the empty panel with its cannot-recognise
 * hint.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scanned sheet's code brings the answers of the lessons the sheet was printed from; an unknown code shows why it has none. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionAnswerActivityTest {

    @Test
    public void scannedSheetShowsItsLessonsWords() {
        ScreenTestSupport.start();
        CorrectionAnswerActivity sheet = Robolectric.buildActivity(CorrectionAnswerActivity.class, new Intent()
                .putExtra("EXTER_TYPE", "https://qrcode.example/answer?book=tx-1")).setup().get();
        // The list's adapter appears once the reply arrives, so its presence marks the load as
        // done.
        waitFor(() -> sheet.binding.rvList.getAdapter() != null);
        assertEquals(2, sheet.binding.rvList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sheet.binding.llHasContent.getVisibility());

        CorrectionAnswerActivity unknown = Robolectric.buildActivity(CorrectionAnswerActivity.class, new Intent()
                .putExtra("EXTER_TYPE", "https://qrcode.example/answer?book=0")).setup().get();
        // No list is awaited here; the empty panel turning visible is the signal.
        waitFor(() -> unknown.binding.llEmptyContent.getVisibility() == View.VISIBLE);
        assertEquals("无法识别该二维码", unknown.binding.tvErrorHint.getText().toString());
    }
}
