/*
 * Shows a finished question from a JSON-encoded KHTestInfo in one of two modes, answer and
 * analysis, which a host switches between by calling showAnswers and showAnalysis.
 * onActivityCreated writes the serial number into its own text view and renders the title as a
 * single paragraph. It then applies the ZD and answer highlights and starts in answer mode with
 * the analysis panel hidden. Because the serial number sits outside the rendered title, highlight
 * offsets are used as given, with no prefix shift. The two public switches do nothing until the
 * view binding exists.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestXYData;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnswerHighlight;

import app.ui.binding.FragmentStudioTestResultBinding;

import java.util.ArrayList;
import java.util.List;

public class TestResultFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Key for the exam id, which onCreate reads back into examId.
     */
    private static final String ARG_PARAM2 = "param2";

    private String examId;
    /**
     * Every highlight helper reads this, so they rely on onActivityCreated having got past its
     * null check.
     */
    private KHTestInfo testInfo;

    FragmentStudioTestResultBinding binding;

    public TestResultFragment() {
    }

    /**
     * jsonTestInfo must be the JSON form of KHTestInfo. It is parsed in onCreate, and if it is absent
     * the view is left unfilled.
     */
    public static TestResultFragment newInstance(String jsonTestInfo, String examId) {
        TestResultFragment fragment = new TestResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, jsonTestInfo);
        args.putString(ARG_PARAM2, examId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonTestInfo = getArguments().getString(ARG_PARAM1);
            examId = getArguments().getString(ARG_PARAM2);
            testInfo = GsonUtil.fromJson(jsonTestInfo, KHTestInfo.class);
        }
    }

    /**
     * Cleared each time onActivityCreated sets up the view, then set by the first showAnalysis
     * call after that.
     */
    private boolean analysisShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentStudioTestResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Range offsets go straight to the spans: a ZD range starting at index 4 starts at offset 4 of
     * the title section in paragraph 1. The spans are bold and underlined but marked not visible.
     */
    private void showWrongHighlights() {
        List<AnswerHighlight> highlights = new ArrayList<>();
        for (TestXYData answerXy : testInfo.getTestZDXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(answerXy.getStartIndex());
            answerHighlight.setEndOffset(answerXy.getEndIndex());
            answerHighlight.setVisible(false);
            answerHighlight.setBold(true);
            answerHighlight.setUnderline(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
            highlights.add(answerHighlight);
        }

        binding.cvContent.updateTextStyles(highlights);
    }

    /**
     * Puts visible spans in the color_00000000 resource over each answer range and hides the
     * analysis panel, since answer mode does not show it.
     */
    private void showAnswerHighlights(){
        //答案透明高亮
        List<AnswerHighlight> highlights = new ArrayList<>();
        for (TestXYData answerXy : testInfo.getTestAnswerXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(answerXy.getStartIndex());
            answerHighlight.setEndOffset(answerXy.getEndIndex());
            answerHighlight.setVisible(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_00000000));
            highlights.add(answerHighlight);
        }
        binding.cvContent.updateTextStyles(highlights);
        binding.llAnswerAnalysis.setVisibility(View.GONE);
    }

    /**
     * Covers the same answer ranges as showAnswerHighlights, but underlined and in the
     * color_108065 resource. The analysis panel is shown only when the analysis text is non-empty,
     * so empty text keeps it hidden.
     */
    private void showAnalysisHighlights(){
        List<AnswerHighlight> highlights = new ArrayList<>();
        for (TestXYData answerXy : testInfo.getTestAnswerXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(answerXy.getStartIndex());
            answerHighlight.setEndOffset(answerXy.getEndIndex());
            answerHighlight.setVisible(true);
            answerHighlight.setUnderline(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_108065));
            highlights.add(answerHighlight);
        }
        binding.cvContent.updateTextStyles(highlights);

        if(!TextUtils.isEmpty(testInfo.getTestAnswerAnalysis())){
            binding.llAnswerAnalysis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The binding check makes a call before onCreateView do nothing; each call rebuilds the answer
     * spans.
     */
    public void showAnswers(){
        if (binding != null) {
            binding.llAnswerMode.setVisibility(View.VISIBLE);
            binding.llAnalysisMode.setVisibility(View.GONE);
            showAnswerHighlights();
        }
    }

    /**
     * Hides the answer-mode layout, shows the analysis-mode one and reapplies the answer ranges in
     * analysis style.
     */
    public void showAnalysis(){
        if (binding != null) {
            binding.llAnswerMode.setVisibility(View.GONE);
            binding.llAnalysisMode.setVisibility(View.VISIBLE);
            if(!analysisShown){
                analysisShown=true;
            }
            showAnalysisHighlights();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (testInfo == null) return;
        // Reset here so each newly created view starts with analysis not yet shown.
        analysisShown=false;
        binding.tvSerialNum.setText(testInfo.getSerialNum() + "、");
        binding.llAnswerMode.setVisibility(View.VISIBLE);
        binding.llAnalysisMode.setVisibility(View.GONE);

        //题目
        List<Paragraph> paragraphs = new ArrayList<>();
        Paragraph paragraph = new Paragraph();

        List<Section> sections = new ArrayList<>();
        Section section = new Section();
        section.setSectionContent(testInfo.getTestTitle());
        section.setSectionSerialNum(1);
        sections.add(section);
        paragraph.setSections(sections);

        paragraph.setParagraphSerialNum(1);
        paragraphs.add(paragraph);


        // The title must be set through setContent before any highlights, since highlight
        // offsets index into this section's text.
        binding.cvContent.setMyLineHeight(30f);
        binding.cvContent.setContent(paragraphs, "", "", "", "3");
        showWrongHighlights();
        //答案透明高亮
        showAnswerHighlights();
        binding.llAnswerAnalysis.setVisibility(View.GONE);
        //解析
        binding.tvAnswerAnalysis.setText(testInfo.getTestAnswerAnalysis());

    }
}
