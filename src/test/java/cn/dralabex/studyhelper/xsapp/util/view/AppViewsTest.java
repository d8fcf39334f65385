/*
 * Builds the custom text view and title bar from Robolectric attribute sets, then checks the
 * typeface and the title text they take.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;

/** The app's text views take the MiSans face their layout names, and the title bar its title. */
@RunWith(RobolectricTestRunner.class)
public class AppViewsTest {

    @Test
    public void fontAndTitleComeFromTheLayoutAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // sansType "bold" must select the very typeface object the application holds, which is why
        // assertSame is used.
        MiSansTextView bold = new MiSansTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sansType, "bold").build());
        assertSame(MainApplication.getInstance().getBoldTypeface(), bold.getTypeface());
        // Without the attribute the view falls back to the application's normal typeface.
        MiSansTextView plain = new MiSansTextView(activity, Robolectric.buildAttributeSet().build());
        assertSame(MainApplication.getInstance().getNormalTypeface(), plain.getTypeface());

        TitleView title = new TitleView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "我的资料").build());
        assertEquals("我的资料", ((TextView) title.findViewById(R.id.title_text)).getText().toString());
        title.setTitle("");  // an empty title keeps the one shown
        assertEquals("我的资料", ((TextView) title.findViewById(R.id.title_text)).getText().toString());
    }
}
