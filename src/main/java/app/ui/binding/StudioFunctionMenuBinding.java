/*
 * Wraps fragment_studio_function_menu in a holder that keeps its GridLayout plus, for each of
 * seven cells, the cell's LinearLayout and its MiSansTextView. inflate builds the tree and bind
 * resolves all fifteen child IDs in field order, throwing on the first one absent, then passes
 * them with the cast root to the private constructor. Callers get the views through the public
 * fields and the tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for fragment_studio_function_menu: a grid of seven function cells, each a layout holding its name.
 */
public final class StudioFunctionMenuBinding {
  /**
   * The inflated or bound root, cast to LinearLayout in bind; the fields carry no nullness
   * annotations, but bind never passes null.
   */
  private final LinearLayout rootView;

  public final GridLayout gridLayout;

  /**
   * Fields come in layout-and-text pairs, one pair per cell, in the same order as bind's lookups;
   * adding a cell means a new pair here, a constructor parameter and a lookup in bind.
   */
  public final LinearLayout contentRepeatLayout;

  public final MiSansTextView contentRepeatText;

  public final LinearLayout wordRepeatLayout;

  public final MiSansTextView wordRepeatText;

  public final LinearLayout contentTlLayout;

  public final MiSansTextView contentTlText;

  public final LinearLayout englishWordTlLayout;

  public final MiSansTextView englishWordTlText;

  public final LinearLayout englishWordTxLayout;

  public final MiSansTextView englishWordTxText;

  public final LinearLayout knowledgeLayout;

  public final MiSansTextView knowledgeText;

  public final LinearLayout khTestLayout;

  public final MiSansTextView khTestText;

  /**
   * Sixteen parameters in field order; since many share a type, two swapped LinearLayout or
   * MiSansTextView arguments would compile yet bind the wrong views.
   */
  private StudioFunctionMenuBinding(LinearLayout rootView, GridLayout gridLayout, LinearLayout contentRepeatLayout, MiSansTextView contentRepeatText, LinearLayout wordRepeatLayout, MiSansTextView wordRepeatText, LinearLayout contentTlLayout, MiSansTextView contentTlText, LinearLayout englishWordTlLayout, MiSansTextView englishWordTlText, LinearLayout englishWordTxLayout, MiSansTextView englishWordTxText, LinearLayout knowledgeLayout, MiSansTextView knowledgeText, LinearLayout khTestLayout, MiSansTextView khTestText) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.contentRepeatLayout = contentRepeatLayout;
    this.contentRepeatText = contentRepeatText;
    this.wordRepeatLayout = wordRepeatLayout;
    this.wordRepeatText = wordRepeatText;
    this.contentTlLayout = contentTlLayout;
    this.contentTlText = contentTlText;
    this.englishWordTlLayout = englishWordTlLayout;
    this.englishWordTlText = englishWordTlText;
    this.englishWordTxLayout = englishWordTxLayout;
    this.englishWordTxText = englishWordTxText;
    this.knowledgeLayout = knowledgeLayout;
    this.knowledgeText = knowledgeText;
    this.khTestLayout = khTestLayout;
    this.khTestText = khTestText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, for callers that add the root themselves.
   */
  public static StudioFunctionMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StudioFunctionMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null, as the overload above passes it, but only when attachToParent is false,
    // or addView throws; inflate itself never attaches.
    View root = inflater.inflate(R.layout.fragment_studio_function_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StudioFunctionMenuBinding bind(View rootView) {
    int id;
    // Lookups run grid first, then each cell's layout and text; e.g. if ll_content_tl is missing
    // after five found views, id stays R.id.ll_content_tl, the nine later lookups are skipped and
    // the error names it.
    missingId: {
      id = R.id.grid_layout;
      // The layout must declare the androidx GridLayout; a platform android.widget.GridLayout with
      // this ID fails this cast.
      GridLayout gridLayout = (GridLayout) rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.ll_content_repeat;
      // The explicit casts mean a view of the wrong type under a required ID fails with
      // ClassCastException, not with the missing-view error.
      LinearLayout contentRepeatLayout = (LinearLayout) rootView.findViewById(id);
      if (contentRepeatLayout == null) {
        break missingId;
      }

      id = R.id.tv_content_repeat;
      MiSansTextView contentRepeatText = (MiSansTextView) rootView.findViewById(id);
      if (contentRepeatText == null) {
        break missingId;
      }

      id = R.id.ll_word_repeat;
      LinearLayout wordRepeatLayout = (LinearLayout) rootView.findViewById(id);
      if (wordRepeatLayout == null) {
        break missingId;
      }

      id = R.id.tv_word_repeat;
      MiSansTextView wordRepeatText = (MiSansTextView) rootView.findViewById(id);
      if (wordRepeatText == null) {
        break missingId;
      }

      id = R.id.ll_content_tl;
      LinearLayout contentTlLayout = (LinearLayout) rootView.findViewById(id);
      if (contentTlLayout == null) {
        break missingId;
      }

      id = R.id.tv_content_tl;
      MiSansTextView contentTlText = (MiSansTextView) rootView.findViewById(id);
      if (contentTlText == null) {
        break missingId;
      }

      id = R.id.ll_english_word_tl;
      LinearLayout englishWordTlLayout = (LinearLayout) rootView.findViewById(id);
      if (englishWordTlLayout == null) {
        break missingId;
      }

      id = R.id.tv_english_word_tl;
      MiSansTextView englishWordTlText = (MiSansTextView) rootView.findViewById(id);
      if (englishWordTlText == null) {
        break missingId;
      }

      id = R.id.ll_english_word_tx;
      LinearLayout englishWordTxLayout = (LinearLayout) rootView.findViewById(id);
      if (englishWordTxLayout == null) {
        break missingId;
      }

      id = R.id.tv_english_word_tx;
      MiSansTextView englishWordTxText = (MiSansTextView) rootView.findViewById(id);
      if (englishWordTxText == null) {
        break missingId;
      }

      id = R.id.ll_knowledge;
      LinearLayout knowledgeLayout = (LinearLayout) rootView.findViewById(id);
      if (knowledgeLayout == null) {
        break missingId;
      }

      id = R.id.tv_knowledge;
      MiSansTextView knowledgeText = (MiSansTextView) rootView.findViewById(id);
      if (knowledgeText == null) {
        break missingId;
      }

      id = R.id.ll_kh_test;
      LinearLayout khTestLayout = (LinearLayout) rootView.findViewById(id);
      if (khTestLayout == null) {
        break missingId;
      }

      id = R.id.tv_kh_test;
      MiSansTextView khTestText = (MiSansTextView) rootView.findViewById(id);
      if (khTestText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; the root cast needs a LinearLayout at
      // the top of the layout.
      return new StudioFunctionMenuBinding((LinearLayout) rootView, gridLayout, contentRepeatLayout, contentRepeatText, wordRepeatLayout, wordRepeatText, contentTlLayout, contentTlText, englishWordTlLayout, englishWordTlText, englishWordTxLayout, englishWordTxText, knowledgeLayout, knowledgeText, khTestLayout, khTestText);
    }
    // Turns the ID that failed into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
