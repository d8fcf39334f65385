/*
 * Exposes the resource id R.id.view_tree_saved_state_registry_owner as constant a.
 */
package androidx.savedstate;

import cn.dralabex.studyhelper.R;

public final class b {
    public static final int a = R.id.view_tree_saved_state_registry_owner;
}
