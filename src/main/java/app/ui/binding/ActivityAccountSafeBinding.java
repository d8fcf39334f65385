/*
 * Holds direct references to the root and four child views of the activity_account_safe layout, so
 * callers read fields instead of searching the view tree. Both inflate overloads build the tree
 * and pass its root to bind. bind looks up each child by id in a fixed order and creates the
 * holder only when all four are found. A missing child ends the lookup with a NullPointerException
 * naming that child's resource, and a root that is not a ConstraintLayout fails the cast in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * Instances come only from bind, because the constructor is private, and every reference is final,
 * so a holder keeps pointing at the same views.
 */
public final class ActivityAccountSafeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llModifyName;

    @NonNull
    public final MiSansTextView tvPhone;

    @NonNull
    public final TitleView tvTitle;

    private ActivityAccountSafeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout llModifyName,
            @NonNull MiSansTextView tvPhone, @NonNull TitleView tvTitle) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.llModifyName = llModifyName;
        this.tvPhone = tvPhone;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root gets no layout parameters from an
     * enclosing ViewGroup.
     */
    @NonNull
    public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than parent. When parent is given, it still supplies the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.activity_account_safe, parent, false);
        // A true flag needs a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountSafeBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.ll_modify_name;
            LinearLayout llModifyName = rootView.findViewById(id);
            if (llModifyName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            MiSansTextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityAccountSafeBinding((ConstraintLayout) rootView, linearLayout,
                    llModifyName, tvPhone, tvTitle);
        }
        // Reached only through a break. For example, if linearLayout and ll_modify_name are found
        // but tv_phone is not, id still holds tv_phone's id and the message ends with its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
