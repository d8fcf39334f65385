/*
 * Checks under Robolectric that each binding class compiled into app/ui/binding can inflate its
 * layout. bindingClassNames scans the classpath directories of this package for top-level classes,
 * findInflate picks each class's public static inflate method, and the test calls it with an
 * inflater themed by AppTheme. Failures are collected rather than thrown, so one run reports every
 * broken binding, each with the innermost cause of its exception.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dralabex.studyhelper.R;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Every compiled binding inflates its layout and finds each view it binds, of its type. */
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // Wrapping the application in AppTheme lets layouts that refer to theme attributes resolve
        // them while inflating.
        ContextThemeWrapper context =
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : bindingClassNames()) {
            // A failure to load the class here is not an InvocationTargetException, so it leaves
            // the test at once instead of joining the failure list.
            Class<?> type = Class.forName(name);
            try {
                Method inflate = findInflate(type);
                if (inflate == null) {
                    continue; // bind-only, no layout of its own
                }
                // The three-argument form gets a fresh FrameLayout as parent with attachToParent
                // false, so the root takes its LayoutParams from a parent without being added to
                // it.
                Object binding = inflate.getParameterCount() == 3
                        ? inflate.invoke(null, inflater, new FrameLayout(context), false)
                        : inflate.invoke(null, inflater);
                // A null binding is recorded as a failure but still counted as inflated.
                if (binding == null) {
                    failures.add(type.getSimpleName() + ": null");
                }
                inflated++;
            } catch (InvocationTargetException e) {
                // Walks to the deepest cause, so an inflate error wrapping a missing-class error
                // reports the latter; the self-check stops on a cause that points back to itself.
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        // The joined failures are the assertion message, so all broken bindings show at once; the
        // second check makes a scan that found nothing fail instead of pass.
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue(inflated > 0);
    }

    /**
     * Prefers inflate(LayoutInflater, ViewGroup, boolean), falls back to inflate(LayoutInflater),
     * and returns null when neither public method exists, which the caller treats as a bind-only
     * class.
     */
    private static Method findInflate(Class<?> type) {
        for (Method m : type.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals("inflate") && p.length == 3 && p[0] == LayoutInflater.class
                    && p[1] == ViewGroup.class && p[2] == boolean.class) {
                return m;
            }
        }
        for (Method m : type.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals("inflate") && p.length == 1 && p[0] == LayoutInflater.class) {
                return m;
            }
        }
        return null;
    }

    /** The binding classes compiled into app/ui/binding (main classes, not this test). */
    private static TreeSet<String> bindingClassNames() throws Exception {
        // A TreeSet drops a name seen under two roots and runs the classes in name order.
        TreeSet<String> names = new TreeSet<>();
        // getResources yields every classpath root holding this package, main and test alike;
        // roots inside jars are skipped.
        Enumeration<URL> dirs = BindingLayoutsTest.class.getClassLoader().getResources("app/ui/binding");
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            // list returns null when the path is not a readable directory, which is treated as
            // empty.
            String[] files = new File(url.toURI()).list();
            for (String file : files == null ? new String[0] : files) {
                // Nested classes and names ending in Test.class are left out; the 6 strips
                // ".class", so FooBinding.class becomes app.ui.binding.FooBinding.
                if (file.endsWith(".class") && !file.contains("$") && !file.endsWith("Test.class")) {
                    names.add("app.ui.binding." + file.substring(0, file.length() - 6));
                }
            }
        }
        return names;
    }
}
