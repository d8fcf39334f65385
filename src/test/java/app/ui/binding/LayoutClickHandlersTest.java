/*
 * Checks that each android:onClick in an activity's content layout names a public method taking a
 * View on that activity. Activity sources under src/main/java are found by file name and their
 * classes loaded without initialization. The layout comes from the source text: a
 * setContentView(R.layout.x) call, or else a XBinding.inflate(getLayoutInflater()) call whose
 * binding source names the layout. Each onClick name is then looked up by reflection.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutClickHandlersTest {

    /**
     * These patterns read source text, so a layout chosen through a variable or a differently
     * written call is not matched and that activity is skipped.
     */
    private static final Pattern CONTENT_LAYOUT = Pattern.compile("setContentView\\(R\\.layout\\.(\\w+)");
    private static final Pattern CONTENT_BINDING = Pattern.compile("(\\w+Binding)\\.inflate\\(getLayoutInflater\\(\\)\\)");
    private static final Pattern BINDING_LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)");
    private static final Pattern ON_CLICK = Pattern.compile("android:onClick=\"(\\w+)\"");

    /** Each android:onClick of an activity's content layout names a public handler(View) of that activity. */
    @Test
    public void everyLayoutOnClickHasItsActivityHandler() throws Exception {
        List<String> failures = new ArrayList<>();
        int checked = 0;
        List<Path> sources;
        // The path is relative to the working directory, so the test must run from the module
        // root.
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            sources = walk.filter(p -> p.toString().endsWith("Activity.java")).toList();
        }
        for (Path source : sources) {
            Class<?> type;
            // Turns app/ui/MainActivity.java into app.ui.MainActivity; the replace expects '/' as
            // the separator.
            String name = Paths.get("src/main/java").relativize(source).toString()
                    .replace('/', '.').replaceAll("\\.java$", "");
            try {
                // initialize false loads the class without running its static initializers.
                type = Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                continue; // not in this build
            }
            // A file named like an activity may hold another kind of class; only Activity
            // subclasses are checked.
            if (!Activity.class.isAssignableFrom(type)) {
                continue;
            }
            Path layout = contentLayout(read(source));
            if (layout == null || !Files.exists(layout)) {
                continue;
            }
            Matcher m = ON_CLICK.matcher(read(layout));
            while (m.find()) {
                checked++;
                try {
                    // getMethod finds only public methods, inherited ones included, with exactly
                    // one View parameter.
                    type.getMethod(m.group(1), View.class);
                } catch (NoSuchMethodException e) {
                    failures.add(type.getSimpleName() + " / " + layout.getFileName() + ": " + m.group(1));
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // More than 100 handlers must be checked, so a scan that quietly matches little fails
        // instead of passing.
        assertTrue(checked > 100);
    }

    private static Path contentLayout(String source) throws IOException {
        Matcher m = CONTENT_LAYOUT.matcher(source);
        // Only the first setContentView match counts; failing that, the first binding inflate call
        // is used and the first R.layout reference in that binding's source decides the layout.
        String layout = m.find() ? m.group(1) : null;
        m = CONTENT_BINDING.matcher(source);
        if (layout == null && m.find()) {
            Path binding = Paths.get("src/main/java/app/ui/binding", m.group(1) + ".java");
            if (Files.exists(binding)) {
                Matcher b = BINDING_LAYOUT.matcher(read(binding));
                layout = b.find() ? b.group(1) : null;
            }
        }
        // A layout name maps to src/main/res/layout/<name>.xml; the caller skips the activity when
        // that file is missing.
        return layout == null ? null : Paths.get("src/main/res/layout", layout + ".xml");
    }

    private static String read(Path path) throws IOException {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }
}
