package cn.dralabex.studyhelper.xsapp.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull layout of the white list screens; its listener is handed this layout.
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
            }
        });
    }

    /** Ends the running refresh or load: 0 data came, -1 nothing more, 1 failed. */
    public void finishLoad(int result) {
        refreshFinish(result);
    }
}
