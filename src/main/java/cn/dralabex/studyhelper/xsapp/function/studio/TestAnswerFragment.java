/*
 * Shows one practice question with its answer spans marked and, on demand, the answer and its
 * analysis. newInstance packs the question JSON and an exam id into the arguments, and onCreate
 * parses the JSON into testInfo. onActivityCreated renders the numbered title as one paragraph,
 * applies both highlight lists and fills in the answer texts. It starts with the hint shown and
 * the answer layout hidden; showAnalysis and hideAnalysis then switch between the two and require
 * the view to exist.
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

import app.ui.binding.FragmentStudioFunctionKhlxAnswerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目答案解析fragment。
 * Use the {@link TestAnswerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestAnswerFragment extends Fragment {
    /**
     * ARG_PARAM1 carries the test as KHTestInfo JSON, and ARG_PARAM2 carries the exam id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * testInfo stays null when the arguments are missing; onActivityCreated then returns early and
     * the view keeps its layout defaults.
     */
    private KHTestInfo testInfo;
    FragmentStudioFunctionKhlxAnswerBinding binding;
    private String examId;
    /**
     * Set to false during setup and to true the first time hideAnalysis reveals the answer layout.
     */
    private boolean analysisShown;
    /**
     * The serial number plus "、", put in front of the title. Its length shifts every highlight
     * offset, so it must be set before either mark method runs.
     */
    private String titlePrefix;

    public TestAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TestAnswerFragment.
     */
    public static TestAnswerFragment newInstance(String jsonTestInfo, String examId) {
        TestAnswerFragment fragment = new TestAnswerFragment();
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
            // The JSON is parsed once per instance, and the same testInfo is used each time the
            // view is rebuilt.
            testInfo = GsonUtil.fromJson(jsonTestInfo,KHTestInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentStudioFunctionKhlxAnswerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Returns to the initial state: hint shown, answer layout hidden.
     */
    public void showAnalysis() {
        binding.hintText.setVisibility(View.VISIBLE);
        binding.answerLayout.setVisibility(View.GONE);
    }

    /**
     * Reveals the answer layout and hides the hint. The flag only ever goes from false to true
     * here.
     */
    public void hideAnalysis() {
        binding.hintText.setVisibility(View.GONE);
        binding.answerLayout.setVisibility(View.VISIBLE);
        if (!analysisShown) {
            analysisShown = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (null == testInfo) {
            return;
        }

        analysisShown = false;

        // For example, serial 3 and title "abc" give "3、abc". The prefix length is 2, so title
        // index 0 becomes offset 2.
        titlePrefix = testInfo.getSerialNum() + "、";

        List<Paragraph> paragraphList = new ArrayList<>();
        Paragraph paragraph = new Paragraph();
        List<Section> sectionList = new ArrayList<>();
        Section section = new Section();
        section.setSectionContent(titlePrefix + testInfo.getTestTitle());
        section.setSectionSerialNum(1);
        sectionList.add(section);
        paragraph.setSections(sectionList);
        paragraph.setParagraphSerialNum(1);
        paragraphList.add(paragraph);
        binding.contentView.setContent(paragraphList, "", "", "", "3");
        // Both mark methods iterate their position lists directly, so those lists must not be
        // null.
        markWrongAnswers();
        markCorrectAnswers();
        binding.hintText.setVisibility(View.VISIBLE);
        binding.answerLayout.setVisibility(View.GONE);
        binding.analysisText.setText(testInfo.getTestAnswerAnalysis());
        binding.answerContentText.setText(testInfo.getTestAnswer());
        // This runs after markCorrectAnswers and overrides the GONE set there. The analysis block
        // ends visible exactly when the analysis text is neither null nor empty.
        if (TextUtils.isEmpty(testInfo.getTestAnswerAnalysis())) {
            binding.analysisLayout.setVisibility(View.GONE);
        } else {
            binding.analysisLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记错误答案
     */
    private void markWrongAnswers() {
        List<AnswerHighlight> highlightList = new ArrayList<>();
        // Spans come from getTestZDXYInfo, with offsets relative to the title. All lie in
        // paragraph 1, since the content has only one paragraph. They are underlined, bold and
        // marked not visible.
        for (TestXYData testXYData : testInfo.getTestZDXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(titlePrefix.length() + testXYData.getStartIndex());
            answerHighlight.setEndOffset(titlePrefix.length() + testXYData.getEndIndex());
            answerHighlight.setVisible(false);
            answerHighlight.setUnderline(true);
            answerHighlight.setBold(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
            highlightList.add(answerHighlight);
        }
        binding.contentView.updateTextStyles(highlightList);
    }

    /**
     * 标记答案位置
     */
    private void markCorrectAnswers() {
        List<AnswerHighlight> highlightList = new ArrayList<>();
        // Answer spans get the same offset shift, are marked visible and use a named color
        // resource.
        for (TestXYData testXYData : testInfo.getTestAnswerXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(titlePrefix.length() + testXYData.getStartIndex());
            answerHighlight.setEndOffset(titlePrefix.length() + testXYData.getEndIndex());
            answerHighlight.setVisible(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_00000000));
            highlightList.add(answerHighlight);
        }
        binding.contentView.updateTextStyles(highlightList);
        binding.analysisLayout.setVisibility(View.GONE);
    }
}
