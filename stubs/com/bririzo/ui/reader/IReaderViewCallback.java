// PDF engine stand-in: what the reader tells its owner about taps, jumps and scrolling.
package com.bririzo.ui.reader;

public interface IReaderViewCallback {
    void onTapMainDocArea();

    void onMoveToChild(int pageIndex);

    void onEndScroll();

    void onScrolling();

    void onRecordLastJumpPageNum(int pageIndex);
}
