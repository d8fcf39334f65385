package cn.dralabex.studyhelper.xsapp.util.view.pullableview;

/**
 * A content view of a PullToLoadMoreLayout: says whether it may be pulled down (to refresh) or up
 * (to load more) right now.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();

    /** Whether its owner left pull-down on (setCanPullDown), wherever the content is scrolled. */
    boolean isCanPullDown();
}
