package cn.dralabex.studyhelper.xsapp.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull layout of the white list screens; its listener is handed this layout. A pull-up asks
 * onLoadMore for the next page, and onRefresh as well when the list's pull-down is off.
 */
public class WhitePullToLoadMoreLayout extends PullToLoadMoreLayout {

    public interface RefreshListener {
        void onRefresh(WhitePullToLoadMoreLayout layout);

        void onLoadMore(WhitePullToLoadMoreLayout layout);
    }

    public WhitePullToLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(PullToLoadMoreLayout layout) {
                listener.onRefresh(WhitePullToLoadMoreLayout.this);
            }

            @Override
            public void onLoadMore(PullToLoadMoreLayout layout) {
                listener.onLoadMore(WhitePullToLoadMoreLayout.this);
                // With the list's pull-down off the pull-up is its only pull: callers that load
                // their next page from onRefresh get it from there.
                View content = content();
                if (content instanceof Pullable && !((Pullable) content).isCanPullDown()) {
                    listener.onRefresh(WhitePullToLoadMoreLayout.this);
                }
            }
        });
    }

    /** Ends the running refresh or load: 0 data came, -1 nothing more, 1 failed. */
    public void finishLoad(int result) {
        refreshFinish(result);
    }
}
