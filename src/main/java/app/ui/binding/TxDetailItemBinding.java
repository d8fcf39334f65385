/*
 * Wraps one inflated item_tx_detail tree, holding a typed reference to each of 22 views found by
 * id. The views fall into four groups (read-write, read word, write word and tx words), and each
 * group has a section, a count text, an empty text and a TzgListView. bind looks the groups up in
 * that order and then either builds the binding or throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgListView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_tx_detail: one dictation content with its read-write, read, write and dictation word sections.
 */
public final class TxDetailItemBinding {
  /**
   * Exposed through getRoot. bind casts it to LinearLayout after every child is found.
   */
  private final LinearLayout rootView;

  /**
   * Found by ll_header. Here field names differ from ids: sections use ll_ ids, counts and empty
   * texts use tv_ ids, and lists use labels_ ids.
   */
  public final LinearLayout headerView;

  public final MiSansTextView subContentNumText;

  public final LinearLayout readWriteSection;

  public final MiSansTextView readWriteCount;

  /**
   * The empty-text fields are plain TextView, while the count fields are MiSansTextView. A layout
   * change must keep these types, or bind's casts throw ClassCastException.
   */
  public final TextView readWriteEmpty;

  public final TzgListView readWriteList;

  public final LinearLayout readWordSection;

  /**
   * Only the read-word and write-word groups carry a header layout. The read-write and tx-words
   * groups have none.
   */
  public final LinearLayout readWordHeader;

  public final MiSansTextView readWordCount;

  public final TextView readWordEmpty;

  public final TzgListView readWordList;

  public final LinearLayout writeWordSection;

  public final LinearLayout writeWordHeader;

  public final MiSansTextView writeWordCount;

  public final TextView writeWordEmpty;

  public final TzgListView writeWordList;

  public final LinearLayout txWordsSection;

  public final MiSansTextView txWordsCount;

  public final TextView txWordsEmpty;

  public final TzgListView txWordsList;

  public final LinearLayout answerView;

  public final LinearLayout extraView;

  /**
   * Takes its arguments by position, in bind's lookup order. The four groups repeat the same
   * types, so swapping, say, readWordList and writeWordList compiles and silently crosses the two
   * lists.
   */
  private TxDetailItemBinding(LinearLayout rootView, LinearLayout headerView, MiSansTextView subContentNumText, LinearLayout readWriteSection, MiSansTextView readWriteCount, TextView readWriteEmpty, TzgListView readWriteList, LinearLayout readWordSection, LinearLayout readWordHeader, MiSansTextView readWordCount, TextView readWordEmpty, TzgListView readWordList, LinearLayout writeWordSection, LinearLayout writeWordHeader, MiSansTextView writeWordCount, TextView writeWordEmpty, TzgListView writeWordList, LinearLayout txWordsSection, MiSansTextView txWordsCount, TextView txWordsEmpty, TzgListView txWordsList, LinearLayout answerView, LinearLayout extraView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.subContentNumText = subContentNumText;
    this.readWriteSection = readWriteSection;
    this.readWriteCount = readWriteCount;
    this.readWriteEmpty = readWriteEmpty;
    this.readWriteList = readWriteList;
    this.readWordSection = readWordSection;
    this.readWordHeader = readWordHeader;
    this.readWordCount = readWordCount;
    this.readWordEmpty = readWordEmpty;
    this.readWordList = readWordList;
    this.writeWordSection = writeWordSection;
    this.writeWordHeader = writeWordHeader;
    this.writeWordCount = writeWordCount;
    this.writeWordEmpty = writeWordEmpty;
    this.writeWordList = writeWordList;
    this.txWordsSection = txWordsSection;
    this.txWordsCount = txWordsCount;
    this.txWordsEmpty = txWordsEmpty;
    this.txWordsList = txWordsList;
    this.answerView = answerView;
    this.extraView = extraView;
  }

  /**
   * Returns the root given at construction, without any lookup.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays unattached.
   */
  public static TxDetailItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  public static TxDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind searches and
    // casts. A non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_tx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any tree containing all 22 ids. It either returns a complete binding or throws.
   */
  public static TxDetailItemBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the missing view's id.
    int id;
    // A null lookup breaks out of this labelled block and falls through to the throw below. Only a
    // run where all 22 lookups succeed reaches the constructor.
    missingId: {
      id = R.id.ll_header;
      LinearLayout headerView = (LinearLayout) rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tv_sub_content_num;
      MiSansTextView subContentNumText = (MiSansTextView) rootView.findViewById(id);
      if (subContentNumText == null) {
        break missingId;
      }

      id = R.id.ll_read_write;
      LinearLayout readWriteSection = (LinearLayout) rootView.findViewById(id);
      if (readWriteSection == null) {
        break missingId;
      }

      id = R.id.tv_read_write_count;
      MiSansTextView readWriteCount = (MiSansTextView) rootView.findViewById(id);
      if (readWriteCount == null) {
        break missingId;
      }

      id = R.id.tv_read_write_empty;
      TextView readWriteEmpty = (TextView) rootView.findViewById(id);
      if (readWriteEmpty == null) {
        break missingId;
      }

      id = R.id.labels_read_write;
      // A view with id labels_read_write that is not a TzgListView throws ClassCastException at
      // this cast rather than being reported as missing.
      TzgListView readWriteList = (TzgListView) rootView.findViewById(id);
      if (readWriteList == null) {
        break missingId;
      }

      id = R.id.ll_read_word;
      LinearLayout readWordSection = (LinearLayout) rootView.findViewById(id);
      if (readWordSection == null) {
        break missingId;
      }

      id = R.id.ll_read_word_header;
      LinearLayout readWordHeader = (LinearLayout) rootView.findViewById(id);
      if (readWordHeader == null) {
        break missingId;
      }

      id = R.id.tv_read_word_count;
      MiSansTextView readWordCount = (MiSansTextView) rootView.findViewById(id);
      if (readWordCount == null) {
        break missingId;
      }

      id = R.id.tv_read_word_empty;
      TextView readWordEmpty = (TextView) rootView.findViewById(id);
      if (readWordEmpty == null) {
        break missingId;
      }

      id = R.id.labels_read_word;
      TzgListView readWordList = (TzgListView) rootView.findViewById(id);
      if (readWordList == null) {
        break missingId;
      }

      id = R.id.ll_write_word;
      LinearLayout writeWordSection = (LinearLayout) rootView.findViewById(id);
      if (writeWordSection == null) {
        break missingId;
      }

      id = R.id.ll_write_word_header;
      LinearLayout writeWordHeader = (LinearLayout) rootView.findViewById(id);
      if (writeWordHeader == null) {
        break missingId;
      }

      id = R.id.tv_write_word_count;
      MiSansTextView writeWordCount = (MiSansTextView) rootView.findViewById(id);
      if (writeWordCount == null) {
        break missingId;
      }

      id = R.id.tv_write_word_empty;
      TextView writeWordEmpty = (TextView) rootView.findViewById(id);
      if (writeWordEmpty == null) {
        break missingId;
      }

      id = R.id.labels_write_word;
      TzgListView writeWordList = (TzgListView) rootView.findViewById(id);
      if (writeWordList == null) {
        break missingId;
      }

      id = R.id.ll_tx_words;
      LinearLayout txWordsSection = (LinearLayout) rootView.findViewById(id);
      if (txWordsSection == null) {
        break missingId;
      }

      id = R.id.tv_tx_words_count;
      MiSansTextView txWordsCount = (MiSansTextView) rootView.findViewById(id);
      if (txWordsCount == null) {
        break missingId;
      }

      id = R.id.tv_tx_words_empty;
      TextView txWordsEmpty = (TextView) rootView.findViewById(id);
      if (txWordsEmpty == null) {
        break missingId;
      }

      id = R.id.labels_tx_words;
      TzgListView txWordsList = (TzgListView) rootView.findViewById(id);
      if (txWordsList == null) {
        break missingId;
      }

      id = R.id.ll_answer;
      LinearLayout answerView = (LinearLayout) rootView.findViewById(id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.ll_extra;
      LinearLayout extraView = (LinearLayout) rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view. The root is cast to LinearLayout last.
      return new TxDetailItemBinding((LinearLayout) rootView, headerView, subContentNumText, readWriteSection, readWriteCount, readWriteEmpty, readWriteList, readWordSection, readWordHeader, readWordCount, readWordEmpty, readWordList, writeWordSection, writeWordHeader, writeWordCount, writeWordEmpty, writeWordList, txWordsSection, txWordsCount, txWordsEmpty, txWordsList, answerView, extraView);
    }
    // Turns the id from the failing step into its resource name. For example, if ll_answer alone
    // is absent, the name ends in id/ll_answer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if ll_extra is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
