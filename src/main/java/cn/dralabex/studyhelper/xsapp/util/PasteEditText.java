/*
 * An EditText that handles the paste and paste-as-plain-text menu actions itself and writes the
 * clipboard contents directly. onTextContextMenuItem sends both actions to pasteSelection, which
 * chooses the range to replace. pasteClipboard then reads each clip item as styled text, passes it
 * through the optional PasteFilter and writes it into the Editable.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

public class PasteEditText extends AppCompatEditText {
    private PasteFilter callback;

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void pasteSelection() {
        int min = 0;
        int max = this.getText().length();
        // Without focus the range is the whole text, so a paste replaces everything. With focus,
        // the two selection ends are put in order and floored at 0.
        if (this.isFocused()) {
            int selStart = this.getSelectionStart();
            int selEnd = this.getSelectionEnd();

            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }
        pasteClipboard(min, max);
    }

    private void pasteClipboard(int start, int stop) {
        ClipboardManager clipboard = (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            boolean didFirst = false;

            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence paste = clip.getItemAt(i).coerceToStyledText(getContext());
                if(callback != null){
                    // A filter can return null to drop an item, and the remaining items are still
                    // processed.
                    paste = callback.filter(paste);
                }
                if (paste != null) {
                    if (!didFirst) {
                        // Placing the cursor at stop lets the Editable move it to the end of the
                        // replaced text, which is where later items are appended.
                        Selection.setSelection(this.getText(), stop);
                        this.getText().replace(start, stop, paste);

                        didFirst = true;
                    } else {
                        // Each further item is inserted at the selection end, after a newline.
                        this.getText().insert(this.getSelectionEnd(), "\n");
                        this.getText().insert(this.getSelectionEnd(), paste);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            pasteSelection();
            // The superclass is never called for these ids, so its own paste does not run.
            return false;
        }

        return super.onTextContextMenuItem(id);
    }

    public void setOnPasteCallback(PasteFilter callback) {
        this.callback = callback;
    }

    public interface PasteFilter {
        CharSequence filter(CharSequence src);
    }
}
