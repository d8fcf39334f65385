/*
 * Gives typed access to twelve views inside the dialog_tx_guide layout: two ConstraintLayout
 * sections, five images and five LinearLayout rows. Every path into the class ends in bind. The
 * one-argument inflate defers to the three-argument form, which inflates and then calls bind, and
 * bind may also be called on its own with an existing tree. bind checks each view in declaration
 * order, and a returned instance has all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class DialogTxGuideBinding {
    /**
     * The view given to bind, returned unchanged by getRoot. It is not one of the twelve looked-up
     * children.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout oneLayout;
    public final ConstraintLayout twoLayout;
    public final ImageView image11;
    public final ImageView image12;
    public final ImageView closeImage;
    public final ImageView newRedDot;
    public final ImageView settingImage;
    public final LinearLayout closeLayout;
    public final LinearLayout editLayout;
    public final LinearLayout forwardLayout;
    public final LinearLayout modelLayout;
    public final LinearLayout moreLayout;

    private DialogTxGuideBinding(ConstraintLayout rootView, ConstraintLayout oneLayout, ConstraintLayout twoLayout, ImageView image11, ImageView image12, ImageView closeImage, ImageView newRedDot, ImageView settingImage, LinearLayout closeLayout, LinearLayout editLayout, LinearLayout forwardLayout, LinearLayout modelLayout, LinearLayout moreLayout) {
        this.rootView = rootView;
        this.oneLayout = oneLayout;
        this.twoLayout = twoLayout;
        this.image11 = image11;
        this.image12 = image12;
        this.closeImage = closeImage;
        this.newRedDot = newRedDot;
        this.settingImage = settingImage;
        this.closeLayout = closeLayout;
        this.editLayout = editLayout;
        this.forwardLayout = forwardLayout;
        this.modelLayout = modelLayout;
        this.moreLayout = moreLayout;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogTxGuideBinding inflate(LayoutInflater inflater) {
        // Shortcut for callers with no container. The tree is inflated without parent layout
        // params and stays unattached.
        return inflate( inflater,  null , false);
    }

    public static DialogTxGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching the view. A given parent still
        // shapes the root's layout params, and attaching happens only through the explicit addView
        // below. With attachToParent true, parent must be non-null or addView fails.
        View view = inflater.inflate(R.layout.dialog_tx_guide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static DialogTxGuideBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before calling findViewById. The first null result skips
        // all deeper steps and drops out of this block with that ID still in id. This means the
        // order of these steps decides which view the error names when several are missing.
        missingId: {
            id = R.id.cl_one;
            ConstraintLayout oneLayout = (ConstraintLayout) rootView.findViewById(id);
            if (oneLayout != null) {
                id = R.id.cl_two;
                ConstraintLayout twoLayout = (ConstraintLayout) rootView.findViewById(id);
                if (twoLayout != null) {
                    id = R.id.imageView11;
                    ImageView image11 = (ImageView) rootView.findViewById(id);
                    if (image11 != null) {
                        id = R.id.imageView12;
                        ImageView image12 = (ImageView) rootView.findViewById(id);
                        if (image12 != null) {
                            id = R.id.iv_close;
                            ImageView closeImage = (ImageView) rootView.findViewById(id);
                            if (closeImage != null) {
                                // The resource ID spelled iv_new_red_postion is stored in the
                                // field newRedDot. Renaming that ID in the layout means changing
                                // this line, since the two names do not match.
                                id = R.id.iv_new_red_postion;
                                ImageView newRedDot = (ImageView) rootView.findViewById(id);
                                if (newRedDot != null) {
                                    id = R.id.iv_setting;
                                    ImageView settingImage = (ImageView) rootView.findViewById(id);
                                    if (settingImage != null) {
                                        id = R.id.ll_close;
                                        LinearLayout closeLayout = (LinearLayout) rootView.findViewById(id);
                                        if (closeLayout != null) {
                                            id = R.id.ll_edit;
                                            LinearLayout editLayout = (LinearLayout) rootView.findViewById(id);
                                            if (editLayout != null) {
                                                id = R.id.ll_forward;
                                                LinearLayout forwardLayout = (LinearLayout) rootView.findViewById(id);
                                                if (forwardLayout != null) {
                                                    id = R.id.ll_model;
                                                    LinearLayout modelLayout = (LinearLayout) rootView.findViewById(id);
                                                    if (modelLayout != null) {
                                                        id = R.id.ll_more;
                                                        LinearLayout moreLayout = (LinearLayout) rootView.findViewById(id);
                                                        if (moreLayout != null) {
                                                            // The ConstraintLayout cast of the root is reached
                                                            // only after all twelve children are found. A root
                                                            // of another type throws ClassCastException here.
                                                            return new DialogTxGuideBinding((ConstraintLayout) rootView, oneLayout, twoLayout, image11, image12, closeImage, newRedDot, settingImage, closeLayout, editLayout, forwardLayout, modelLayout, moreLayout);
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
        // The resource's full name, in package:type/entry form, is appended to a fixed prefix. If
        // cl_one and cl_two exist but imageView11 does not, the message names imageView11.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
