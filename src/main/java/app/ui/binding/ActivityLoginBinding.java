/*
 * Holds typed references to the eleven required views of the activity_login layout, with a
 * LinearLayout as root. The inflate overloads build the tree and pass it to bind, which also
 * accepts a tree inflated elsewhere. bind resolves each view by id in a fixed order and constructs
 * the binding only after all are found; otherwise it throws and names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityLoginBinding {
  /**
   * Reachable only through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAutocode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPhoneClearn;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final MiSansTextView tvGetAutocode;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvNoAutoCode;

  @NonNull
  public final View view4;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etAutocode,
      @NonNull EditText etPhone, @NonNull ImageView imageView18, @NonNull ImageView ivBack,
      @NonNull ImageView ivCheck, @NonNull ImageView ivPhoneClearn, @NonNull TextView textView4,
      @NonNull MiSansTextView tvGetAutocode, @NonNull TextView tvLoginHint,
      @NonNull TextView tvNoAutoCode, @NonNull View view4) {
    this.rootView = rootView;
    this.etAutocode = etAutocode;
    this.etPhone = etPhone;
    this.imageView18 = imageView18;
    this.ivBack = ivBack;
    this.ivCheck = ivCheck;
    this.ivPhoneClearn = ivPhoneClearn;
    this.textView4 = textView4;
    this.tvGetAutocode = tvGetAutocode;
    this.tvLoginHint = tvLoginHint;
    this.tvNoAutoCode = tvNoAutoCode;
    this.view4 = view4;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind, not parent.
    // With a non-null parent the root still gets matching layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup and left unchanged when a lookup returns null and
    // breaks out. After the block it therefore names the first absent view, for instance et_phone
    // if et_autocode exists and et_phone does not.
    missingId: {
      id = R.id.et_autocode;
      EditText etAutocode = rootView.findViewById(id);
      if (etAutocode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = rootView.findViewById(id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_phone_clearn;
      ImageView ivPhoneClearn = rootView.findViewById(id);
      if (ivPhoneClearn == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_get_autocode;
      MiSansTextView tvGetAutocode = rootView.findViewById(id);
      if (tvGetAutocode == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_no_auto_code;
      TextView tvNoAutoCode = rootView.findViewById(id);
      if (tvNoAutoCode == null) {
        break missingId;
      }

      id = R.id.view4;
      // Typed as plain View, so any view carrying the view4 id passes this check; only its
      // presence is required.
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when bind is handed a tree whose root is
      // another type.
      return new ActivityLoginBinding((LinearLayout) rootView, etAutocode, etPhone, imageView18,
          ivBack, ivCheck, ivPhoneClearn, textView4, tvGetAutocode, tvLoginHint, tvNoAutoCode,
          view4);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
