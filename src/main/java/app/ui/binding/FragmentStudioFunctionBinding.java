/*
 * Gathers the thirty-seven required child views of an inflated fragment_studio_function tree into
 * final public fields, alongside the LinearLayout root. Two sections are bound. The first has its
 * grid, ten item layouts each paired with a name text view, and two placeholder views. The second
 * has its grid, four such pairs and three placeholders. inflate inflates the layout and passes it
 * to bind, and bind can also be used on a tree inflated elsewhere; since bind throws at the first
 * missing ID, a binding is only ever built with every field set.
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
 * Binding for fragment_studio_function: the two function grids of one course, each cell a layout holding its name, padded by placeholder cells.
 */
public final class FragmentStudioFunctionBinding {
  /**
   * Root of the layout. bind casts the given view to LinearLayout, which throws a
   * ClassCastException for any other root type.
   */
  private final LinearLayout rootView;

  /**
   * Outer layout of the first section, and the first view bind looks up, under ll_function.
   */
  public final LinearLayout functionSection;

  /**
   * This is the androidx GridLayout, not android.widget.GridLayout. bind casts to this type, so
   * the layout must declare the same class.
   */
  public final GridLayout functionGrid;

  /**
   * Cell layout found under ll_preview, with previewName as its label. Each of the ten cells in
   * this section follows the same pattern of item layout, then name.
   */
  public final LinearLayout previewItem;

  /**
   * A MiSansTextView, so a plain TextView under tv_preview would fail the cast in bind.
   */
  public final MiSansTextView previewName;

  public final LinearLayout explainItem;

  public final MiSansTextView explainName;

  /**
   * Cell found under ll_recite_with_you, with reciteWithYouName as its label.
   */
  public final LinearLayout reciteWithYouItem;

  public final MiSansTextView reciteWithYouName;

  public final LinearLayout readAloudItem;

  public final MiSansTextView readAloudName;

  public final LinearLayout annotationItem;

  public final MiSansTextView annotationName;

  public final LinearLayout appreciationItem;

  public final MiSansTextView appreciationName;

  public final LinearLayout translationItem;

  public final MiSansTextView translationName;

  /**
   * Cell found under ll_knowledge, with knowledgeName as its label.
   */
  public final LinearLayout knowledgeItem;

  public final MiSansTextView knowledgeName;

  /**
   * Cell found under ll_word_learn, with wordLearnName as its label.
   */
  public final LinearLayout wordLearnItem;

  public final MiSansTextView wordLearnName;

  /**
   * Last of the ten cells in the first section. In bind, the two placeholders are looked up right
   * after it.
   */
  public final LinearLayout afterClassTestItem;

  public final MiSansTextView afterClassTestName;

  /**
   * The placeholder is kept as a plain View with no cast, so any view type under
   * view_function_placeholder1 is accepted. Only its presence is required.
   */
  public final View functionPlaceholder1;

  /**
   * Second placeholder of the first section, checked the same way.
   */
  public final View functionPlaceholder2;

  /**
   * Outer layout of the second section, looked up after both placeholders of the first section.
   */
  public final LinearLayout extraFunctionSection;

  /**
   * Second androidx GridLayout, bound under grid_extra_function.
   */
  public final GridLayout extraFunctionGrid;

  /**
   * First of the four cells in the second section, with wordDictationName as its label.
   */
  public final LinearLayout wordDictationItem;

  public final MiSansTextView wordDictationName;

  /**
   * Cell found under ll_recite_text, with reciteTextName as its label.
   */
  public final LinearLayout reciteTextItem;

  public final MiSansTextView reciteTextName;

  /**
   * Cell found under ll_write_from_memory, with writeFromMemoryName as its label.
   */
  public final LinearLayout writeFromMemoryItem;

  public final MiSansTextView writeFromMemoryName;

  /**
   * Last cell of the second section, with reciteAnnotationName as its label.
   */
  public final LinearLayout reciteAnnotationItem;

  public final MiSansTextView reciteAnnotationName;

  /**
   * Three placeholders close the second section. Like the first section's two, they are plain
   * Views with no cast.
   */
  public final View extraFunctionPlaceholder1;

  public final View extraFunctionPlaceholder2;

  public final View extraFunctionPlaceholder3;

  /**
   * Only bind calls this. The thirty-eight parameters are positional: seventeen LinearLayouts,
   * fourteen MiSansTextViews, five Views and two GridLayouts. Swapping two neighbours of the same
   * type, such as two item layouts, still compiles but binds the wrong view, so keep the order
   * identical to the call at the end of bind.
   */
  private FragmentStudioFunctionBinding(LinearLayout rootView, LinearLayout functionSection, GridLayout functionGrid, LinearLayout previewItem, MiSansTextView previewName, LinearLayout explainItem, MiSansTextView explainName, LinearLayout reciteWithYouItem, MiSansTextView reciteWithYouName, LinearLayout readAloudItem, MiSansTextView readAloudName, LinearLayout annotationItem, MiSansTextView annotationName, LinearLayout appreciationItem, MiSansTextView appreciationName, LinearLayout translationItem, MiSansTextView translationName, LinearLayout knowledgeItem, MiSansTextView knowledgeName, LinearLayout wordLearnItem, MiSansTextView wordLearnName, LinearLayout afterClassTestItem, MiSansTextView afterClassTestName, View functionPlaceholder1, View functionPlaceholder2, LinearLayout extraFunctionSection, GridLayout extraFunctionGrid, LinearLayout wordDictationItem, MiSansTextView wordDictationName, LinearLayout reciteTextItem, MiSansTextView reciteTextName, LinearLayout writeFromMemoryItem, MiSansTextView writeFromMemoryName, LinearLayout reciteAnnotationItem, MiSansTextView reciteAnnotationName, View extraFunctionPlaceholder1, View extraFunctionPlaceholder2, View extraFunctionPlaceholder3) {
    this.rootView = rootView;
    this.functionSection = functionSection;
    this.functionGrid = functionGrid;
    this.previewItem = previewItem;
    this.previewName = previewName;
    this.explainItem = explainItem;
    this.explainName = explainName;
    this.reciteWithYouItem = reciteWithYouItem;
    this.reciteWithYouName = reciteWithYouName;
    this.readAloudItem = readAloudItem;
    this.readAloudName = readAloudName;
    this.annotationItem = annotationItem;
    this.annotationName = annotationName;
    this.appreciationItem = appreciationItem;
    this.appreciationName = appreciationName;
    this.translationItem = translationItem;
    this.translationName = translationName;
    this.knowledgeItem = knowledgeItem;
    this.knowledgeName = knowledgeName;
    this.wordLearnItem = wordLearnItem;
    this.wordLearnName = wordLearnName;
    this.afterClassTestItem = afterClassTestItem;
    this.afterClassTestName = afterClassTestName;
    this.functionPlaceholder1 = functionPlaceholder1;
    this.functionPlaceholder2 = functionPlaceholder2;
    this.extraFunctionSection = extraFunctionSection;
    this.extraFunctionGrid = extraFunctionGrid;
    this.wordDictationItem = wordDictationItem;
    this.wordDictationName = wordDictationName;
    this.reciteTextItem = reciteTextItem;
    this.reciteTextName = reciteTextName;
    this.writeFromMemoryItem = writeFromMemoryItem;
    this.writeFromMemoryName = writeFromMemoryName;
    this.reciteAnnotationItem = reciteAnnotationItem;
    this.reciteAnnotationName = reciteAnnotationName;
    this.extraFunctionPlaceholder1 = extraFunctionPlaceholder1;
    this.extraFunctionPlaceholder2 = extraFunctionPlaceholder2;
    this.extraFunctionPlaceholder3 = extraFunctionPlaceholder3;
  }

  /**
   * Returns the LinearLayout root that bind received.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStudioFunctionBinding inflate(LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static FragmentStudioFunctionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs. When
    // attachToParent is true, the root is then added to parent, which must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_studio_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudioFunctionBinding bind(View rootView) {
    int id;
    // Thirty-seven lookups follow, and each sets id first. A null result jumps out of the labeled
    // block with id still naming that view, so the code after the block reports exactly the first
    // missing ID. For example, if tv_knowledge is absent, the seventeen views before it were found
    // and nothing after it is checked.
    missingId: {
      id = R.id.ll_function;
      LinearLayout functionSection = (LinearLayout) rootView.findViewById(id);
      if (functionSection == null) {
        break missingId;
      }

      id = R.id.grid_function;
      GridLayout functionGrid = (GridLayout) rootView.findViewById(id);
      if (functionGrid == null) {
        break missingId;
      }

      // The cells of the first section start here, and each ll_ layout is looked up just before
      // its tv_ label.
      id = R.id.ll_preview;
      LinearLayout previewItem = (LinearLayout) rootView.findViewById(id);
      if (previewItem == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      MiSansTextView previewName = (MiSansTextView) rootView.findViewById(id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.ll_explain;
      LinearLayout explainItem = (LinearLayout) rootView.findViewById(id);
      if (explainItem == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      MiSansTextView explainName = (MiSansTextView) rootView.findViewById(id);
      if (explainName == null) {
        break missingId;
      }

      id = R.id.ll_recite_with_you;
      LinearLayout reciteWithYouItem = (LinearLayout) rootView.findViewById(id);
      if (reciteWithYouItem == null) {
        break missingId;
      }

      id = R.id.tv_recite_with_you;
      MiSansTextView reciteWithYouName = (MiSansTextView) rootView.findViewById(id);
      if (reciteWithYouName == null) {
        break missingId;
      }

      id = R.id.ll_read_aloud;
      LinearLayout readAloudItem = (LinearLayout) rootView.findViewById(id);
      if (readAloudItem == null) {
        break missingId;
      }

      id = R.id.tv_read_aloud;
      MiSansTextView readAloudName = (MiSansTextView) rootView.findViewById(id);
      if (readAloudName == null) {
        break missingId;
      }

      id = R.id.ll_annotation;
      LinearLayout annotationItem = (LinearLayout) rootView.findViewById(id);
      if (annotationItem == null) {
        break missingId;
      }

      id = R.id.tv_annotation;
      MiSansTextView annotationName = (MiSansTextView) rootView.findViewById(id);
      if (annotationName == null) {
        break missingId;
      }

      id = R.id.ll_appreciation;
      LinearLayout appreciationItem = (LinearLayout) rootView.findViewById(id);
      if (appreciationItem == null) {
        break missingId;
      }

      id = R.id.tv_appreciation;
      MiSansTextView appreciationName = (MiSansTextView) rootView.findViewById(id);
      if (appreciationName == null) {
        break missingId;
      }

      id = R.id.ll_translation;
      LinearLayout translationItem = (LinearLayout) rootView.findViewById(id);
      if (translationItem == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      MiSansTextView translationName = (MiSansTextView) rootView.findViewById(id);
      if (translationName == null) {
        break missingId;
      }

      id = R.id.ll_knowledge;
      LinearLayout knowledgeItem = (LinearLayout) rootView.findViewById(id);
      if (knowledgeItem == null) {
        break missingId;
      }

      id = R.id.tv_knowledge;
      MiSansTextView knowledgeName = (MiSansTextView) rootView.findViewById(id);
      if (knowledgeName == null) {
        break missingId;
      }

      id = R.id.ll_word_learn;
      LinearLayout wordLearnItem = (LinearLayout) rootView.findViewById(id);
      if (wordLearnItem == null) {
        break missingId;
      }

      id = R.id.tv_word_learn;
      MiSansTextView wordLearnName = (MiSansTextView) rootView.findViewById(id);
      if (wordLearnName == null) {
        break missingId;
      }

      id = R.id.ll_after_class_test;
      LinearLayout afterClassTestItem = (LinearLayout) rootView.findViewById(id);
      if (afterClassTestItem == null) {
        break missingId;
      }

      id = R.id.tv_after_class_test;
      MiSansTextView afterClassTestName = (MiSansTextView) rootView.findViewById(id);
      if (afterClassTestName == null) {
        break missingId;
      }

      // Placeholders use the untyped findViewById result, so there is no cast that could fail;
      // only a null result breaks out.
      id = R.id.view_function_placeholder1;
      View functionPlaceholder1 = rootView.findViewById(id);
      if (functionPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.view_function_placeholder2;
      View functionPlaceholder2 = rootView.findViewById(id);
      if (functionPlaceholder2 == null) {
        break missingId;
      }

      // The second section starts here: its outer layout, then its grid, then four ll_/tv_ pairs
      // and three placeholders.
      id = R.id.ll_extra_function;
      LinearLayout extraFunctionSection = (LinearLayout) rootView.findViewById(id);
      if (extraFunctionSection == null) {
        break missingId;
      }

      id = R.id.grid_extra_function;
      GridLayout extraFunctionGrid = (GridLayout) rootView.findViewById(id);
      if (extraFunctionGrid == null) {
        break missingId;
      }

      id = R.id.ll_word_dictation;
      LinearLayout wordDictationItem = (LinearLayout) rootView.findViewById(id);
      if (wordDictationItem == null) {
        break missingId;
      }

      id = R.id.tv_word_dictation;
      MiSansTextView wordDictationName = (MiSansTextView) rootView.findViewById(id);
      if (wordDictationName == null) {
        break missingId;
      }

      id = R.id.ll_recite_text;
      LinearLayout reciteTextItem = (LinearLayout) rootView.findViewById(id);
      if (reciteTextItem == null) {
        break missingId;
      }

      id = R.id.tv_recite_text;
      MiSansTextView reciteTextName = (MiSansTextView) rootView.findViewById(id);
      if (reciteTextName == null) {
        break missingId;
      }

      id = R.id.ll_write_from_memory;
      LinearLayout writeFromMemoryItem = (LinearLayout) rootView.findViewById(id);
      if (writeFromMemoryItem == null) {
        break missingId;
      }

      id = R.id.tv_write_from_memory;
      MiSansTextView writeFromMemoryName = (MiSansTextView) rootView.findViewById(id);
      if (writeFromMemoryName == null) {
        break missingId;
      }

      id = R.id.ll_recite_annotation;
      LinearLayout reciteAnnotationItem = (LinearLayout) rootView.findViewById(id);
      if (reciteAnnotationItem == null) {
        break missingId;
      }

      id = R.id.tv_recite_annotation;
      MiSansTextView reciteAnnotationName = (MiSansTextView) rootView.findViewById(id);
      if (reciteAnnotationName == null) {
        break missingId;
      }

      id = R.id.view_extra_function_placeholder1;
      View extraFunctionPlaceholder1 = rootView.findViewById(id);
      if (extraFunctionPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.view_extra_function_placeholder2;
      View extraFunctionPlaceholder2 = rootView.findViewById(id);
      if (extraFunctionPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.view_extra_function_placeholder3;
      View extraFunctionPlaceholder3 = rootView.findViewById(id);
      if (extraFunctionPlaceholder3 == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups succeeded. The root cast happens here, after
      // the children, so a wrong root type shows up only once every ID has been found.
      return new FragmentStudioFunctionBinding((LinearLayout) rootView, functionSection, functionGrid, previewItem, previewName, explainItem, explainName, reciteWithYouItem, reciteWithYouName, readAloudItem, readAloudName, annotationItem, annotationName, appreciationItem, appreciationName, translationItem, translationName, knowledgeItem, knowledgeName, wordLearnItem, wordLearnName, afterClassTestItem, afterClassTestName, functionPlaceholder1, functionPlaceholder2, extraFunctionSection, extraFunctionGrid, wordDictationItem, wordDictationName, reciteTextItem, reciteTextName, writeFromMemoryItem, writeFromMemoryName, reciteAnnotationItem, reciteAnnotationName, extraFunctionPlaceholder1, extraFunctionPlaceholder2, extraFunctionPlaceholder3);
    }
    // getResourceName maps the int ID from the failed step to its resource name. For example, a
    // missing view_extra_function_placeholder3 gives a message ending in
    // id/view_extra_function_placeholder3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
