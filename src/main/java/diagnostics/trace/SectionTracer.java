package diagnostics.trace;

import android.os.Trace;

/**
 * Named trace sections around startup work, handed on to the platform's android.os.Trace.
 */
public final class SectionTracer {

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    public static void begin(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void end() {
        Trace.endSection();
    }
}
