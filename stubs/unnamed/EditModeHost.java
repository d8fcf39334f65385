// PDF engine stand-in: an edit manager that owns a mode controller attached to the reader.
package unnamed;

import com.bririzo.ui.reader.ReaderView;

public interface EditModeHost {
    ModeController getModeController();

    interface ModeController {
        void attach(ReaderView readerView);
    }
}
