/*
 * Opens word screens and text screens with course "no-such-course", which the test backend does
 * not hold, and waits on each one until failed(content, error) holds. The screens are opened one
 * after another within each test. The pair of views differs per screen, because each layout names
 * its content and error views differently. Two screens are read through findViewById with R ids
 * rather than through a binding.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.failed;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbListActivity;

/** Each screen, opened for content stubs/server does not hold, shows its network error layout. */
@RunWith(RobolectricTestRunner.class)
public class StudioServerErrorTest {

    @Test
    public void wordScreensShowTheErrorLayout() {
        // Each launch uses the unknown course; the other arguments are what the screen's launcher
        // takes, such as the type label "单词".
        StudioFunctionTdcActivity tdc = open(StudioFunctionTdcActivity.class,
                app -> StudioFunctionTdcActivity.launch(app, "no-such-course", "单词"));
        waitFor(() -> failed(tdc.binding.clNormal, tdc.binding.llNetError));
        StudioFunctionZcxxActivity zcxx = open(StudioFunctionZcxxActivity.class,
                app -> StudioFunctionZcxxActivity.launch(app, "no-such-course"));
        waitFor(() -> failed(zcxx.binding.clNormal, zcxx.binding.llNetError));
        // This detail screen takes extra arguments, one of them an empty string, but fails on the
        // course alone.
        StudioFunctionZcxxDetailActivity detail = open(StudioFunctionZcxxDetailActivity.class,
                app -> StudioFunctionZcxxDetailActivity.launch(app, "no-such-course", "1", "", "生字"));
        waitFor(() -> failed(detail.binding.clNormal, detail.binding.llNetError));
        StudioFunctionTkwActivity tkw = open(StudioFunctionTkwActivity.class,
                app -> StudioFunctionTkwActivity.launch(app, "no-such-course"));
        waitFor(() -> failed(tkw.binding.clNormal, tkw.binding.llNetError));
    }

    @Test
    public void textScreensShowTheErrorLayout() {
        // For the reading screen, the bottom bar is the view that hides when loading fails.
        StudioFunctionLdkwActivity ldkw = open(StudioFunctionLdkwActivity.class,
                app -> StudioFunctionLdkwActivity.launch(app, "no-such-course", "3", "静夜思"));
        waitFor(() -> failed(ldkw.binding.llBottom, ldkw.binding.llNetError));
        StudioMxDetailActivity mx = open(StudioMxDetailActivity.class,
                app -> StudioMxDetailActivity.start(app, "no-such-course"));
        waitFor(() -> failed(mx.binding.llHasContent, mx.binding.llNetError));
        StudioZSDDeatilActivity zsd = open(StudioZSDDeatilActivity.class,
                app -> StudioZSDDeatilActivity.openActivity(app, "no-such-course", "3", "知识点"));
        // The screen's views are looked up by id, with ll_net_normal as content and ll_net_fail as
        // the error layout.
        waitFor(() -> failed(zsd.findViewById(R.id.ll_net_normal), zsd.findViewById(R.id.ll_net_fail)));
        JbListActivity jb = open(JbListActivity.class, app -> JbListActivity.launch(app, "no-such-course"));
        // This list screen is also read by id, with cl_content against ll_net_error.
        waitFor(() -> failed(jb.findViewById(R.id.cl_content), jb.findViewById(R.id.ll_net_error)));
        StudioFunctionTxDetailActivity tx = open(StudioFunctionTxDetailActivity.class,
                app -> StudioFunctionTxDetailActivity.launch(app, "PAGE_TYPE_TX", "1", "no-such-course", "no-such-course", "3"));
        // The dictation detail screen uses contentLayout and errorLayout as its pair.
        waitFor(() -> failed(tx.binding.contentLayout, tx.binding.errorLayout));
    }
}
