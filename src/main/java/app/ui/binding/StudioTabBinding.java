/*
 * Binds the activity_studio_tab layout. inflate or inflateAttached create the view tree, and bind
 * walks seventeen required IDs in a fixed order, casting each found view to its field type. When
 * every ID resolves, the private constructor stores the root and the seventeen children as final
 * fields. The first ID that does not resolve is named in a NullPointerException, and no holder is
 * returned. The class holds only these references and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class StudioTabBinding {
    private final ConstraintLayout rootView;
    /**
     * A child with ID constraintLayout2, distinct from the root held in rootView even though both
     * are ConstraintLayouts.
     */
    public final ConstraintLayout constraintLayout2;
    public final FrameLayout flContent;
    public final ImageView ivCourseNext;
    public final ImageView ivCoursePre;
    public final ImageView ivFreeUse;
    public final ImageView ivTextbook;
    /**
     * Typed plain View, so bind performs no cast for linearLayout44 and accepts any view class
     * under that ID; callers get only the View API.
     */
    public final View linearLayout44;
    public final LinearLayout llEmptyContent;
    /**
     * A LinearLayout in this layout, so the view with ID ll_has_content here must be a
     * LinearLayout or a subclass.
     */
    public final LinearLayout llHasContent;
    public final LinearLayout llHasContentNetError;
    public final LinearLayout llNetError;
    public final LinearLayout llSelectGrade;
    public final LinearLayout llSelectTextBook;
    public final TitleView titleView2;
    public final MiSansTextView tvCourseName;
    public final MiSansTextView tvGradeSemesterName;
    public final MiSansTextView tvTextBookName;

    /**
     * Parameters are positional: first the root, then the children in lookup order. The second
     * parameter shares its name with the constraintLayout2 field, and there are six LinearLayouts
     * and four ImageViews, so mixing up same-typed arguments would compile without error.
     */
    private StudioTabBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, View view, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, TitleView titleView, MiSansTextView miSansTextView, MiSansTextView miSansTextView2, MiSansTextView miSansTextView3) {
        this.rootView = constraintLayout;
        // The parameter shadows the field, so this. is required; without it the assignment would
        // target the parameter and the final field would stay unassigned, which the compiler
        // rejects.
        this.constraintLayout2 = constraintLayout2;
        this.flContent = frameLayout;
        this.ivCourseNext = imageView;
        this.ivCoursePre = imageView2;
        this.ivFreeUse = imageView3;
        this.ivTextbook = imageView4;
        this.linearLayout44 = view;
        this.llEmptyContent = linearLayout;
        llHasContent = linearLayout2;
        this.llHasContentNetError = linearLayout3;
        this.llNetError = linearLayout4;
        this.llSelectGrade = linearLayout5;
        this.llSelectTextBook = linearLayout6;
        this.titleView2 = titleView;
        this.tvCourseName = miSansTextView;
        this.tvGradeSemesterName = miSansTextView2;
        this.tvTextBookName = miSansTextView3;
    }

    /**
     * i is set before each search so the code after the nesting can name the first ID that
     * returned null. The local constraintLayout here holds the child found as constraintLayout2,
     * while the root reaches the constructor separately as the cast view.
     */
    public static StudioTabBinding bind(View view) {
        int i = R.id.constraintLayout2;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout2);
        if (constraintLayout != null) {
            i = R.id.fl_content;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_content);
            if (frameLayout != null) {
                i = R.id.iv_course_next;
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_course_next);
                if (imageView != null) {
                    i = R.id.iv_course_pre;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_course_pre);
                    if (imageView2 != null) {
                        i = R.id.iv_free_use;
                        ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_free_use);
                        if (imageView3 != null) {
                            i = R.id.iv_textbook;
                            ImageView imageView4 = (ImageView) view.findViewById(R.id.iv_textbook);
                            if (imageView4 != null) {
                                i = R.id.linearLayout44;
                                // No cast here, so this step fails only when the ID is absent,
                                // never because of the view's class.
                                View findViewById = view.findViewById(R.id.linearLayout44);
                                if (findViewById != null) {
                                    i = R.id.ll_empty_content;
                                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_empty_content);
                                    if (linearLayout != null) {
                                        i = R.id.ll_has_content;
                                        // Cast to LinearLayout to match the field type; a view of
                                        // another class under ll_has_content throws
                                        // ClassCastException here.
                                        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.ll_has_content);
                                        if (linearLayout2 != null) {
                                            i = R.id.ll_has_content_net_error;
                                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.ll_has_content_net_error);
                                            if (linearLayout3 != null) {
                                                i = R.id.ll_net_error;
                                                LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.ll_net_error);
                                                if (linearLayout4 != null) {
                                                    i = R.id.ll_select_grade;
                                                    LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.ll_select_grade);
                                                    if (linearLayout5 != null) {
                                                        i = R.id.ll_select_text_book;
                                                        LinearLayout linearLayout6 = (LinearLayout) view.findViewById(R.id.ll_select_text_book);
                                                        if (linearLayout6 != null) {
                                                            i = R.id.titleView2;
                                                            TitleView titleView = (TitleView) view.findViewById(R.id.titleView2);
                                                            if (titleView != null) {
                                                                i = R.id.tv_course_name;
                                                                MiSansTextView miSansTextView = (MiSansTextView) view.findViewById(R.id.tv_course_name);
                                                                if (miSansTextView != null) {
                                                                    i = R.id.tv_grade_semester_name;
                                                                    MiSansTextView miSansTextView2 = (MiSansTextView) view.findViewById(R.id.tv_grade_semester_name);
                                                                    if (miSansTextView2 != null) {
                                                                        i = R.id.tv_text_book_name;
                                                                        MiSansTextView miSansTextView3 = (MiSansTextView) view.findViewById(R.id.tv_text_book_name);
                                                                        if (miSansTextView3 != null) {
                                                                            // The first argument is the root cast to
                                                                            // ConstraintLayout, and the second is the child
                                                                            // found as constraintLayout2; swapping them would
                                                                            // compile, since both are ConstraintLayouts.
                                                                            return new StudioTabBinding((ConstraintLayout) view, constraintLayout, frameLayout, imageView, imageView2, imageView3, imageView4, findViewById, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, titleView, miSansTextView, miSansTextView2, miSansTextView3);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; i holds that ID, and getResourceName gives its
        // package:type/entry name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StudioTabBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the root to a container and its layout_
        // attributes yield no layout params.
        return inflateAttached(inflater, null, false);
    }

    public static StudioTabBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always inflates unattached so the returned view is the layout root that bind expects;
        // parent, when given, only supplies layout params.
        View inflate = inflater.inflate(R.layout.activity_studio_tab, parent, false);
        if (attachToRoot) {
            // attachToRoot true with a null parent throws NullPointerException here.
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootView() {
        // The root given to bind, typed as ConstraintLayout.
        return rootView;
    }
}
