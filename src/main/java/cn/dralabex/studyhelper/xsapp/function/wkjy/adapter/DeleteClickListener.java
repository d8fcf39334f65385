/*
 * Debounced click handler for a study-material row's delete icon: it logs, reports an analytics
 * event with the content name, and opens a title-confirm dialog through the adapter's shared
 * DialogHelper. The cancel and confirm handlers receive this listener and reach the adapter and
 * the row's XXZLInfo through its two fields.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.aliyunlog.AliyunLogReporter;

class DeleteClickListener extends DebouncedClickListener {
    final StudyMaterialAdapter adapter;
    /**
     * The row's content; its ID is what ConfirmDeleteListener passes to deleteNotebook.
     */
    final XXZLInfo info;

    DeleteClickListener(StudyMaterialAdapter studyMaterialAdapter, XXZLInfo info) {
        this.adapter = studyMaterialAdapter;
        this.info = info;
    }

    @Override
    protected void onDebouncedClick(View v) {
        adapter.logger.debug("弹窗点击删除");
        AliyunLogReporter.getInstance().reportEvent("BXS332", info.getContentName());

        adapter.dialogHelper.showTitleConfirm(adapter.context,false,
                "确认删除该内容么？", ContextCompat.getColor(adapter.context, R.color.color_333333),
                "确定后将会把该内容从列表中移除",
                ContextCompat.getColor(adapter.context, R.color.color_7a7a7a), "取消", "确定",
                new CancelDeleteListener(this),
                new ConfirmDeleteListener(this));
    }
}
