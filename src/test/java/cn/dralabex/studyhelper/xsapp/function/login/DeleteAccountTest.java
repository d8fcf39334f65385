/*
 * Checks account deletion under Robolectric. The delete button acts only when the statement field
 * holds the full required sentence: a shorter one produces an error toast, while the exact
 * sentence finishes the screen, shows a success toast and removes the user's record from the
 * backend store.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.view.View;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void accountIsDeletedOnlyAfterTheExactStatement() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-delete");
        DeleteAccountActivity activity = Robolectric.setupActivity(DeleteAccountActivity.class);
        // The button has no binding field, so it is taken as the third child of the root view;
        // reordering that layout would change which view this picks.
        View deleteButton = activity.binding.getRootView().getChildAt(2); // 注销账号, under the statement
        activity.binding.statementEdit.setText("确定注销账号");
        deleteButton.performClick();
        assertEquals("请输入正确的注销声明", ShadowToast.getTextOfLatestToast());

        activity.binding.statementEdit.setText("我已阅读并同意上述内容，确定注销账号");
        deleteButton.performClick();
        // Deletion goes through the server asynchronously, so the test polls until the screen
        // finishes before checking the toast and the store.
        waitFor(activity::isFinishing);
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("users", "userId", "u-delete"));
    }
}
