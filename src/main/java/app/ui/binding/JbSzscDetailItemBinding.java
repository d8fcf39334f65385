/*
 * Binds the item_jb_szsc_detail layout, whose LinearLayout root holds four parallel groups and two
 * plain divider views. Each group has a JbTzgListView, a containing layout, a count label and a
 * title layout. inflate builds the tree and passes it to bind, which resolves every child in a
 * fixed order. bind either returns a binding with all twenty fields set or throws naming the first
 * absent id. Callers then fill the groups through the public final fields, while the root is
 * exposed only through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbTzgListView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class JbSzscDetailItemBinding {
   @NonNull
   private final LinearLayout rootLayout;

   @NonNull
   public final JbTzgListView readWriteLabels;

   @NonNull
   public final JbTzgListView readWordLabels;

   @NonNull
   public final JbTzgListView txWordLabels;

   @NonNull
   public final JbTzgListView writeWordLabels;

   /**
    * Refers to the same object as the root, not a child, and comes from a cast in bind rather than
    * a lookup.
    */
   @NonNull
   public final LinearLayout innerLayout;

   @NonNull
   public final LinearLayout readWriteLayout;

   @NonNull
   public final LinearLayout readWordLayout;

   @NonNull
   public final LinearLayout txWordLayout;

   @NonNull
   public final LinearLayout writeWordLayout;

   @NonNull
   public final MiSansTextView readWriteCount;

   /**
    * Its id carries a tv_ prefix, but the view is stored as a LinearLayout, so the layout must
    * declare a LinearLayout under that id. Otherwise the generic findViewById result fails the
    * assignment with ClassCastException.
    */
   @NonNull
   public final LinearLayout readWriteTitle;

   @NonNull
   public final MiSansTextView readWordCount;

   @NonNull
   public final LinearLayout readWordTitle;

   @NonNull
   public final MiSansTextView txWordCount;

   @NonNull
   public final LinearLayout txWordTitle;

   @NonNull
   public final MiSansTextView writeWordCount;

   @NonNull
   public final LinearLayout writeWordTitle;

   /**
    * Typed as plain View, so any view class with this id is accepted.
    */
   @NonNull
   public final View readWordDivider;

   @NonNull
   public final View writeWordDivider;

   private JbSzscDetailItemBinding(@NonNull LinearLayout rootLayout,
       @NonNull JbTzgListView readWriteLabels, @NonNull JbTzgListView readWordLabels,
       @NonNull JbTzgListView txWordLabels, @NonNull JbTzgListView writeWordLabels,
       @NonNull LinearLayout innerLayout, @NonNull LinearLayout readWriteLayout,
       @NonNull LinearLayout readWordLayout, @NonNull LinearLayout txWordLayout,
       @NonNull LinearLayout writeWordLayout, @NonNull MiSansTextView readWriteCount,
       @NonNull LinearLayout readWriteTitle, @NonNull MiSansTextView readWordCount,
       @NonNull LinearLayout readWordTitle, @NonNull MiSansTextView txWordCount,
       @NonNull LinearLayout txWordTitle, @NonNull MiSansTextView writeWordCount,
       @NonNull LinearLayout writeWordTitle, @NonNull View readWordDivider,
       @NonNull View writeWordDivider) {
      this.rootLayout = rootLayout;
      this.readWriteLabels = readWriteLabels;
      this.readWordLabels = readWordLabels;
      this.txWordLabels = txWordLabels;
      this.writeWordLabels = writeWordLabels;
      this.innerLayout = innerLayout;
      this.readWriteLayout = readWriteLayout;
      this.readWordLayout = readWordLayout;
      this.txWordLayout = txWordLayout;
      this.writeWordLayout = writeWordLayout;
      this.readWriteCount = readWriteCount;
      this.readWriteTitle = readWriteTitle;
      this.readWordCount = readWordCount;
      this.readWordTitle = readWordTitle;
      this.txWordCount = txWordCount;
      this.txWordTitle = txWordTitle;
      this.writeWordCount = writeWordCount;
      this.writeWordTitle = writeWordTitle;
      this.readWordDivider = readWordDivider;
      this.writeWordDivider = writeWordDivider;
   }

   @NonNull
   public LinearLayout getRootView() {
      return rootLayout;
   }

   @NonNull
   public static JbSzscDetailItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout params for the root while attach stays false, so the inflater
      // returns the row itself rather than the parent. addView then attaches it and needs a
      // non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.item_jb_szsc_detail, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static JbSzscDetailItemBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Each failed lookup breaks out of this block with id still set to the id just tried, so the
      // code after the block reports exactly that id. For example, if labels_read_word is missing,
      // the first lookup succeeds and id becomes R.id.labels_read_word. The null check then
      // breaks, the message names that id, and the lookups after it never run.
      missingId: {
        id = R.id.labels_read_wirte;
        JbTzgListView readWriteLabels = rootView.findViewById(id);
        if (readWriteLabels == null) {
          break missingId;
        }

        id = R.id.labels_read_word;
        JbTzgListView readWordLabels = rootView.findViewById(id);
        if (readWordLabels == null) {
          break missingId;
        }

        id = R.id.labels_tx_word;
        JbTzgListView txWordLabels = rootView.findViewById(id);
        if (txWordLabels == null) {
          break missingId;
        }

        id = R.id.labels_write_word;
        JbTzgListView writeWordLabels = rootView.findViewById(id);
        if (writeWordLabels == null) {
          break missingId;
        }

        // The root itself is used here, so no lookup runs and id is not updated, and a failure
        // cannot point at this step. The cast throws ClassCastException if the root is not a
        // LinearLayout.
        LinearLayout innerLayout = (LinearLayout) rootView;

        id = R.id.ll_read_wirte;
        LinearLayout readWriteLayout = rootView.findViewById(id);
        if (readWriteLayout == null) {
          break missingId;
        }

        id = R.id.ll_read_word;
        LinearLayout readWordLayout = rootView.findViewById(id);
        if (readWordLayout == null) {
          break missingId;
        }

        id = R.id.ll_tx_word;
        LinearLayout txWordLayout = rootView.findViewById(id);
        if (txWordLayout == null) {
          break missingId;
        }

        id = R.id.ll_write_word;
        LinearLayout writeWordLayout = rootView.findViewById(id);
        if (writeWordLayout == null) {
          break missingId;
        }

        id = R.id.tv_read_wirte_count;
        MiSansTextView readWriteCount = rootView.findViewById(id);
        if (readWriteCount == null) {
          break missingId;
        }

        id = R.id.tv_read_wirte_title;
        LinearLayout readWriteTitle = rootView.findViewById(id);
        if (readWriteTitle == null) {
          break missingId;
        }

        id = R.id.tv_read_word_count;
        MiSansTextView readWordCount = rootView.findViewById(id);
        if (readWordCount == null) {
          break missingId;
        }

        id = R.id.tv_read_word_title;
        LinearLayout readWordTitle = rootView.findViewById(id);
        if (readWordTitle == null) {
          break missingId;
        }

        id = R.id.tv_tx_word_count;
        MiSansTextView txWordCount = rootView.findViewById(id);
        if (txWordCount == null) {
          break missingId;
        }

        id = R.id.tv_tx_word_title;
        LinearLayout txWordTitle = rootView.findViewById(id);
        if (txWordTitle == null) {
          break missingId;
        }

        id = R.id.tv_write_word_count;
        MiSansTextView writeWordCount = rootView.findViewById(id);
        if (writeWordCount == null) {
          break missingId;
        }

        id = R.id.tv_write_word_title;
        LinearLayout writeWordTitle = rootView.findViewById(id);
        if (writeWordTitle == null) {
          break missingId;
        }

        // The two divider views are the last lookups, so a missing divider is reported only once
        // every earlier id has been found.
        id = R.id.view_read_word;
        View readWordDivider = rootView.findViewById(id);
        if (readWordDivider == null) {
          break missingId;
        }

        id = R.id.view_write_word;
        View writeWordDivider = rootView.findViewById(id);
        if (writeWordDivider == null) {
          break missingId;
        }

        // innerLayout and the first argument are the same root object, cast twice.
        return new JbSzscDetailItemBinding((LinearLayout) rootView, readWriteLabels, readWordLabels,
            txWordLabels, writeWordLabels, innerLayout, readWriteLayout, readWordLayout,
            txWordLayout, writeWordLayout, readWriteCount, readWriteTitle, readWordCount,
            readWordTitle, txWordCount, txWordTitle, writeWordCount, writeWordTitle, readWordDivider,
            writeWordDivider);
      }
      // Reached only through a break, when id holds the missing view's id. getResourceName renders
      // it as package:type/entry for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
