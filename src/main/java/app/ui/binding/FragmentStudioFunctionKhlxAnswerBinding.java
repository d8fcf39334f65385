/*
 * Binds the fragment_studio_function_khlx_answer layout, whose root is a FrameLayout, to seven
 * typed child views: a ContentDisplayView, three LinearLayout containers and three TextViews.
 * inflate builds the tree and forwards it to bind. bind finds each child in turn and either
 * returns a fully populated binding or throws naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class FragmentStudioFunctionKhlxAnswerBinding {
    /**
     * The FrameLayout given to bind. getRoot returns it as is.
     */
    private final FrameLayout rootView;
    public final ContentDisplayView contentView;
    public final LinearLayout answerLayout;
    public final LinearLayout analysisLayout;
    public final LinearLayout answerContentLayout;
    public final TextView analysisText;
    public final TextView answerContentText;
    public final TextView hintText;

    private FragmentStudioFunctionKhlxAnswerBinding(FrameLayout rootView, ContentDisplayView contentView, LinearLayout answerLayout, LinearLayout analysisLayout, LinearLayout answerContentLayout, TextView analysisText, TextView answerContentText, TextView hintText) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.answerLayout = answerLayout;
        this.analysisLayout = analysisLayout;
        this.answerContentLayout = answerContentLayout;
        this.analysisText = analysisText;
        this.answerContentText = answerContentText;
        this.hintText = hintText;
    }
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here, so callers must always pass a parent argument. It may be
     * null only when attachToParent is false, because addView is called on it otherwise.
     */
    public static FragmentStudioFunctionKhlxAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the inflater from attaching. The parent only supplies layout
        // params, and the attach step follows explicitly.
        View view = inflater.inflate(R.layout.fragment_studio_function_khlx_answer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static FragmentStudioFunctionKhlxAnswerBinding bind(View rootView) {
        int id;
        // Before each findViewById, id is set to the next resource ID. A null result falls through
        // to the end of this block, and id then identifies the first missing view in lookup order.
        missingId: {
            id = R.id.cv_content;
            ContentDisplayView contentView = (ContentDisplayView) rootView.findViewById(id);
            if (contentView != null) {
                id = R.id.ll_answer;
                LinearLayout answerLayout = (LinearLayout) rootView.findViewById(id);
                if (answerLayout != null) {
                    id = R.id.ll_answer_analysis;
                    LinearLayout analysisLayout = (LinearLayout) rootView.findViewById(id);
                    if (analysisLayout != null) {
                        id = R.id.ll_answer_content;
                        LinearLayout answerContentLayout = (LinearLayout) rootView.findViewById(id);
                        if (answerContentLayout != null) {
                            id = R.id.tv_answer_analysis;
                            TextView analysisText = (TextView) rootView.findViewById(id);
                            if (analysisText != null) {
                                id = R.id.tv_answer_content;
                                TextView answerContentText = (TextView) rootView.findViewById(id);
                                if (answerContentText != null) {
                                    id = R.id.tv_hint;
                                    TextView hintText = (TextView) rootView.findViewById(id);
                                    if (hintText != null) {
                                        // Runs only after all seven lookups have succeeded. If the
                                        // root is not a FrameLayout, the cast throws
                                        // ClassCastException instead of the missing-view error.
                                        return new FragmentStudioFunctionKhlxAnswerBinding((FrameLayout) rootView, contentView, answerLayout, analysisLayout, answerContentLayout, analysisText, answerContentText, hintText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the last stored ID to its package:type/entry name. If
        // cv_content and ll_answer are found but ll_answer_analysis is not, that ID's name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
