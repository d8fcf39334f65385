/*
 * Click handler for the confirm button of the delete-confirmation dialog; it asks the owning
 * adapter to delete the content whose ID its DeleteClickListener holds.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy.adapter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteClickListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(View v) {
        deleteClickListener.adapter.deleteNotebook(deleteClickListener.info.getContentID());
    }
}
