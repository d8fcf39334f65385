/*
 * Click listener base that forwards a click to onDebouncedClick only on the first click of a view
 * id, or when more than 800 ms of elapsedRealtime have passed since the last accepted click.
 * Timestamps live in the shared ViewClickUtil.clickTimes map, so views with the same id throttle
 * each other.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		long currentTime = SystemClock.elapsedRealtime();

		int id = view.getId();

		if (ViewClickUtil.clickTimes.get(id) == null) {
			// 如果从来没添加过这个id，则直接添加
			ViewClickUtil.clickTimes.put(id, currentTime);
			// 回调点击事件
			onDebouncedClick(view);
		} else if (currentTime - ViewClickUtil.clickTimes.get(id) > 800) {
			// 如果当前时间与这个id上次点击的时间不超过800毫秒，则丢弃，否则回调点击事件
			ViewClickUtil.clickTimes.put(id, currentTime);
			onDebouncedClick(view);
		}
	}

	/**
	 * 当点击事件发生时回调
	 *
	 * @param view 触发点击事件的view
	 */
	protected abstract void onDebouncedClick(View view);
}
