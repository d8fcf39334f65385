/*
 * Callback SelectEngTxDetailAdapter fires after select-all, range toggles or checkbox changes.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

/**
 * 选择状态变化监听器
 */
public interface SelectionListener {
	void onSelectionChanged();
}
