// PDF engine stand-in: the reader's content-editing switch (the stand-in edits nothing).
package com.bririzo.core.edit;

public class CPDFEditManager {
    private boolean enabled;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
