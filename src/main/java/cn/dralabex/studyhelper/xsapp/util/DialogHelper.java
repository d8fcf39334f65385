/*
 * Builds and shows centered, dimmed custom dialogs for confirmation, text input and one-button
 * notices. The confirm, title-confirm and input dialogs are created by the first show call and
 * kept in fields for reuse, with their text, colors and listeners set again on every show. The two
 * notice dialogs are built anew on each call and dismiss themselves before running their listener.
 * Reused dialogs stay tied to the Context of the call that created them, and the dismiss methods
 * only hide them, so a later show displays the same instance again.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;

public class DialogHelper {


    private Dialog confirmCancelDialog = null;
    /**
     * Shared by showTitleConfirm and showTitleConfirmCustom, which inflate different layouts;
     * whichever of them creates the dialog first fixes the layout. Both dismissTitleConfirm and
     * dismissTitleNotice hide it.
     */
    private Dialog titleConfirmDialog = null;
    private Dialog inputDialog= null;
    /**
     * Set together with inputDialog when showInput first builds it, and read by getInputText.
     */
    private EditText inputEditText;
    private TextView inputTitleView;


    /**
     * 基础dialog样式
     * @param context
     * @param cancelOnTouchOutside
     * @param dialog
     */
    private void styleDialog(Context context, boolean cancelOnTouchOutside, Dialog dialog) {
        // The flag goes to setCancelable, which decides whether the back key can close the dialog
        // and, when false, also blocks closing by touching outside; every caller here passes
        // false.
        dialog.setCancelable(cancelOnTouchOutside);
        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Half-dims the screen behind the dialog while the dialog window itself stays fully
        // opaque.
        params.dimAmount = 0.5f;
        params.alpha = 1;
        dialog.getWindow().setAttributes(params);

    }


    public void dismissConfirmCancel() {
        if (confirmCancelDialog != null)
            confirmCancelDialog.dismiss();
    }

    public void dismissTitleConfirm() {
        if (titleConfirmDialog != null)
            titleConfirmDialog.dismiss();
    }

    public void dismissInput() {
        if (inputDialog != null)
            inputDialog.dismiss();
    }

    public void dismissTitleNotice() {
        if (titleConfirmDialog != null)
            titleConfirmDialog.dismiss();
    }

    public String getInputText() {
        // Returns "" until showInput has created the dialog; after dismissInput it still returns
        // the last text, because the dialog and its EditText are kept.
        String text = "";
        if (inputDialog != null) {
            text = inputEditText.getText().toString();
        }
        return text;
    }

    /**
     * 显示带取消和确定按钮的对话框
     *
     * @param context
     * @param textNotice
     * @param textCancel
     * @param textConfirm
     * @param listenerCancel
     * @param listenerConfirm
     */
    public void showConfirmCancel(Context context, String textNotice, String textCancel, String textConfirm, View.OnClickListener listenerCancel, View.OnClickListener listenerConfirm) {
        try {
            // The context must be an Activity because of the isFinishing cast below; any exception
            // here, including a failed cast or a missing view, is printed and the dialog is not
            // shown.
            if (confirmCancelDialog == null) {

                confirmCancelDialog = new Dialog(context, R.style.DialogStyle);
                styleDialog(context, false, confirmCancelDialog);
                confirmCancelDialog.setContentView(R.layout.dialog_confirm_cancel);

                confirmCancelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }


            final TextView textView = confirmCancelDialog.findViewById(R.id.tv_notice);
            textView.setText(textNotice);


            Button btnCancel = confirmCancelDialog.findViewById(R.id.btn_cancel);
            btnCancel.setText(textCancel);
            btnCancel.setOnClickListener(listenerCancel);

            Button btnConfirm = confirmCancelDialog.findViewById(R.id.btn_confirm);
            btnConfirm.setText(textConfirm);
            btnConfirm.setOnClickListener(listenerConfirm);


            // Showing is skipped for a finishing Activity, since its window is going away.
            if (!((Activity) context).isFinishing()) {
                confirmCancelDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param context
     * @param hideCancel
     * @param textTitle
     * @param titleColor
     * @param textNotice
     * @param noticeColor
     * @param textCancel
     * @param textConfirm
     * @param listenerCancel
     * @param listenerConfirm
     */
    public void showTitleConfirm(Context context, boolean hideCancel, String textTitle, int titleColor, String textNotice, int noticeColor, String textCancel, String textConfirm, View.OnClickListener listenerCancel, View.OnClickListener listenerConfirm) {
        if (titleConfirmDialog == null) {

            titleConfirmDialog = new Dialog(context, R.style.DialogStyle);
            styleDialog(context, false, titleConfirmDialog);
            titleConfirmDialog.setContentView(R.layout.dialog_del_title_confirm_cancel);

            titleConfirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }


        final TextView textViewTitle = titleConfirmDialog.findViewById(R.id.tv_title);
        textViewTitle.setText(textTitle);
        textViewTitle.setTextColor(titleColor);
        final TextView textViewNotice = titleConfirmDialog.findViewById(R.id.tv_notice);
        textViewNotice.setText(textNotice);
        textViewNotice.setTextColor(noticeColor);


        Button btnCancel = titleConfirmDialog.findViewById(R.id.btn_cancel);

        // GONE removes the cancel button from the layout so that only confirm remains; the
        // button's text and listener are still set.
        if (hideCancel) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setText(textCancel);
        btnCancel.setOnClickListener(listenerCancel);

        Button btnConfirm = titleConfirmDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setText(textConfirm);
        btnConfirm.setOnClickListener(listenerConfirm);


        // Unlike showConfirmCancel, this method has no try block, so a non-Activity context or a
        // missing view throws to the caller.
        if (!((Activity) context).isFinishing()) {
            titleConfirmDialog.show();
        }

    }


    /**
     * @param context
     * @param textTitle
     * @param editText
     * @param maxLength
     * @param textNotice
     * @param listener
     */
    public void showInput(Context context, String textTitle, String editText, int maxLength, String textNotice, View.OnClickListener listener) {
        // The dialog is built once, with its window flags set and its views looked up; later calls
        // only refresh the title, filters, text, hint and listeners.
        if (inputDialog == null) {

            inputDialog = new Dialog(context, R.style.DialogStyle);
            inputDialog.setCancelable(false);
            inputDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            WindowManager.LayoutParams params = inputDialog.getWindow().getAttributes();
            params.dimAmount = 0.5f;
            params.alpha = 1;
            inputDialog.getWindow().setAttributes(params);

            inputDialog.setContentView(R.layout.dialog_file_rename_input);
            // Clearing these flags lets the window take focus and the soft keyboard;
            // SOFT_INPUT_STATE_VISIBLE then opens the keyboard when the dialog appears.
            inputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            inputEditText = inputDialog.findViewById(R.id.et_express_id);
            inputTitleView = inputDialog.findViewById(R.id.tv_title);

        }
        inputTitleView.setText(textTitle);
        // The filters are set before the text because setText runs them, so a prefilled value
        // longer than maxLength is cut to maxLength; the selection below uses the filtered length
        // to put the cursor at the end.
        inputEditText.setFilters(new InputFilter[]{InputFilterConstants.chineseTextFilter, new InputFilter.LengthFilter(maxLength)});
        inputEditText.setText(editText);
        inputEditText.setSelection(inputEditText.getText().length());
        inputEditText.setHint(textNotice);


        Button btnSubmit = inputDialog.findViewById(R.id.btn_confirm);
        Button btnCancel = inputDialog.findViewById(R.id.btn_cancel);
        // Both buttons share one listener, so the listener must tell them apart by the clicked
        // view. Neither button closes the non-cancelable dialog, so the listener or the caller
        // must call dismissInput.
        btnSubmit.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        inputEditText.requestFocus();
        inputDialog.show();
    }


    public void showSign(final Context context, String text, String btnText, final View.OnClickListener clickListener) {

        // A new dialog is created on every call and none is kept in a field, so repeated calls
        // stack several notices.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        styleDialog(context, false, dialog);
        dialog.setContentView(R.layout.dialog_sign);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        final TextView textViewContent = dialog.findViewById(R.id.textview_content);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setText(btnText);
        textViewContent.setText(text);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // notice already closed; a null listener only closes it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        dialog.show();
    }

    public void showTitleContentSign(final Context context, final String title, final String content, String btnText, final View.OnClickListener clickListener) {

        // Same flow as showSign, with a separate title view.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        styleDialog(context, false, dialog);
        dialog.setContentView(R.layout.dialog_title_content_sign);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView textViewTitle = dialog.findViewById(R.id.tv_title);
        final TextView tvContent = dialog.findViewById(R.id.tv_content);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setText(btnText);
        textViewTitle.setText(title);
        tvContent.setText(content);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        dialog.show();
    }

    public void showTitleConfirmDefault(Context context, String textTitle, String textNotice, String textCancel, String textConfirm, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        // Shows the cancel button and takes the title and notice colors from the app's color
        // resources.
        showTitleConfirmCustom(context, false, textTitle, ContextCompat.getColor(context, R.color.color_333333), textNotice, ContextCompat.getColor(context, R.color.color_7a7a7a), textCancel, textConfirm, cancelListener, confirmListener);
    }

    /**
     * forceYes hides the cancel button the way hideCancel does in showTitleConfirm; this path has
     * the same Activity-only rule and no try block.
     */
    public void showTitleConfirmCustom(Context context, boolean forceYes, String textTitle, int titleColor, String textNotice, int noticeColor, String textCancel, String textConfirm, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        if (titleConfirmDialog == null) {

            titleConfirmDialog = new Dialog(context, R.style.DialogStyle);
            styleDialog(context, false, titleConfirmDialog);
            titleConfirmDialog.setContentView(R.layout.dialog_title_confirm_cancel);

            titleConfirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }


        final TextView textViewTitle = titleConfirmDialog.findViewById(R.id.tv_title);
        textViewTitle.setText(textTitle);
        textViewTitle.setTextColor(titleColor);
        final TextView textViewNotice = titleConfirmDialog.findViewById(R.id.tv_notice);
        textViewNotice.setText(textNotice);
        textViewNotice.setTextColor(noticeColor);


        Button btnCancel = titleConfirmDialog.findViewById(R.id.btn_cancel);

        if (forceYes) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setText(textCancel);
        btnCancel.setOnClickListener(cancelListener);

        Button btnConfirm = titleConfirmDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setText(textConfirm);
        btnConfirm.setOnClickListener(confirmListener);


        if (!((Activity) context).isFinishing()) {
            titleConfirmDialog.show();
        }

    }
}
