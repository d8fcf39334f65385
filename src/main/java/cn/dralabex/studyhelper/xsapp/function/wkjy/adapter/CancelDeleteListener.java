/*
 * Click handler for the cancel button of the delete-confirmation dialog; it closes that dialog
 * through the owning adapter's DialogHelper and deletes nothing.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy.adapter;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteClickListener;

    CancelDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(View v) {
        deleteClickListener.adapter.dialogHelper.dismissTitleConfirm();
    }
}
