/*
 * Shows one multiple-choice question from a JSON-encoded KHTestInfo, lets the user pick options in
 * a list, and reports the outcome for an exam. onCreate parses the arguments and onCreateView
 * inflates the layout. onActivityCreated then fills the option list, renders the title behind a
 * numbered prefix, applies highlights and wires both submit buttons. The highlight helpers read
 * numberPrefix, so onActivityCreated must set it before they run. Submitting needs at least two
 * chosen options, then switches the list and buttons through resetChoices and sends a correctness
 * flag with the chosen contents.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestChooseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestXYData;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.MultipleChoseListAdapter;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnswerHighlight;

import app.ui.binding.FragmentStudioFunctionKhlxMutipleChoseBinding;
import app.net.api.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 工作室功能-多选题
 */
public class MultiChooseTestFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * jsonTestInfo must be the JSON form of KHTestInfo. examId is passed unchanged as the first argument
     * when the result is reported.
     */
    private static final String ARG_PARAM2 = "param2";

    private String examId;
    /**
     * Parsed from the first argument and stays null when there are no arguments, in which case
     * onActivityCreated sets up nothing.
     */
    private KHTestInfo testInfo;

    FragmentStudioFunctionKhlxMutipleChoseBinding binding;
    MultipleChoseListAdapter adapter;
    public Logger logger = Logger.getLogger(this.getClass().getSimpleName());
    /**
     * Serial number plus a fixed multi-choice tag, placed before the title text, so every
     * highlight offset is shifted by its length. For serial number 3 the prefix is "3、(多选题)",
     * seven characters, so a range starting at index 4 begins at offset 11.
     */
    private String numberPrefix;

    public MultiChooseTestFragment() {
    }

    /**
     * Stores the JSON under the first key and the exam id under the second; onCreate reads them
     * back in the same pairing.
     */
    public static MultiChooseTestFragment newInstance(String jsonTestInfo, String examId) {
        MultiChooseTestFragment fragment = new MultiChooseTestFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = FragmentStudioFunctionKhlxMutipleChoseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Builds one span per range in the question's ZD range list, all in paragraph 1 because the
     * title is rendered as a single paragraph. The spans are bold and underlined but marked not
     * visible.
     */
    private void showWrongHighlights() {
        List<AnswerHighlight> highlights = new ArrayList<>();
        for (TestXYData answerXy : testInfo.getTestZDXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(numberPrefix.length() + answerXy.getStartIndex());
            answerHighlight.setEndOffset(numberPrefix.length() + answerXy.getEndIndex());
            answerHighlight.setVisible(false);
            answerHighlight.setBold(true);
            answerHighlight.setUnderline(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
            highlights.add(answerHighlight);
        }

        binding.cvContent.updateTextStyles(highlights);
    }

    /**
     * Puts a visible span in the color_00000000 resource over each answer range, then hides the
     * analysis panel.
     */
    private void showAnswerHighlights() {
        //答案透明高亮
        List<AnswerHighlight> highlights = new ArrayList<>();
        for (TestXYData answerXy : testInfo.getTestAnswerXYInfo()) {
            AnswerHighlight answerHighlight = new AnswerHighlight();
            answerHighlight.setStartParagraph(1);
            answerHighlight.setEndParagraph(1);
            answerHighlight.setStartOffset(numberPrefix.length() + answerXy.getStartIndex());
            answerHighlight.setEndOffset(numberPrefix.length() + answerXy.getEndIndex());
            answerHighlight.setVisible(true);
            answerHighlight.setColor(ContextCompat.getColor(getContext(), R.color.color_00000000));
            highlights.add(answerHighlight);
        }
        binding.cvContent.updateTextStyles(highlights);
        binding.llAnswerAnalysis.setVisibility(View.GONE);
    }

    /**
     * Needs the adapter created in onActivityCreated. Puts the list into edit mode, shows the
     * analysis panel only when the analysis text is non-empty, and hides both submit buttons so
     * this view offers no second submit.
     */
    public void resetChoices() {
        adapter.enterEditMode();
        if (!TextUtils.isEmpty(testInfo.getTestAnswerAnalysis())) {
            binding.llAnswerAnalysis.setVisibility(View.VISIBLE);
        }
        binding.btnOk.setVisibility(View.GONE);
        binding.btnOkBottom.setVisibility(View.GONE);
    }

    private void submitAnswer() {
        List<TestChooseInfo> chosenItems = adapter.getChosenItems();
        // Zero or one chosen item is rejected with a toast before anything on screen changes or
        // anything is reported.
        if (chosenItems.size() == 0) {
            ToastUtil.showCenterToast("请先选择答案");
            return;
        }
        if (chosenItems.size() == 1) {
            ToastUtil.showCenterToast("该题为多选题，请至少选择两个答案");
            return;
        }
        resetChoices();
        StringBuffer answer = new StringBuffer();
        // Counts as correct only when every chosen item is flagged correct; the check looks at the
        // chosen items alone.
        boolean isCurrentTestCorrect = true;
        for (int i = 0; i < chosenItems.size(); i++) {
            if (!chosenItems.get(i).isCorrectChoose()) {
                isCurrentTestCorrect = false;
            }
            // Each content gets a comma after it, including the last one.
            answer.append(chosenItems.get(i).getContent() + ",");
        }

        // Sends "1" or "0", a colon, then the joined contents. For chosen items A (correct) and C
        // (not correct) the string is "0:A,C,".
        HttpManager.getInstance().reportKhTestResult(examId, testInfo.getTestID(), (isCurrentTestCorrect ? "1" : "0") + ":" + answer.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without parsed test data the list, title and buttons are left unset.
        if (testInfo == null) return;
        adapter = new MultipleChoseListAdapter(getContext());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvList.setAdapter(adapter);
        adapter.setOnChoseChangeListener(new MultipleChoseListAdapter.OnChoseChangeListener() {
            @Override
            public void onChoseChange() {
            }
        });
        adapter.setItems(testInfo.getTestChooses());
        numberPrefix = testInfo.getSerialNum() + "、(多选题)";
        //题目
        List<Paragraph> paragraphs = new ArrayList<>();
        // The title is one section numbered 1 inside one paragraph numbered 1, which is the
        // paragraph 1 that every highlight span points at.
        Paragraph paragraph = new Paragraph();

        List<Section> sections = new ArrayList<>();
        Section section = new Section();
        section.setSectionContent(numberPrefix + testInfo.getTestTitle());
        section.setSectionSerialNum(1);
        sections.add(section);
        paragraph.setSections(sections);

        paragraph.setParagraphSerialNum(1);
        paragraphs.add(paragraph);


        binding.cvContent.setContent(paragraphs, "", "", "", "3");
        // Highlights come after setContent because their offsets index into the text it has just
        // set.
        showWrongHighlights();
        //答案透明高亮
        showAnswerHighlights();
        binding.llAnswerAnalysis.setVisibility(View.GONE);
        //解析
        binding.tvAnswerAnalysis.setText(testInfo.getTestAnswerAnalysis());

        // Runs once after the first layout pass and then removes itself. If the question content
        // is taller than its container, the top button becomes invisible but still takes up space,
        // and the bottom one is shown; otherwise the reverse.
        binding.llConten.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int contentHeight = binding.llConten.getHeight();
                int flHeight = binding.frameContainer.getHeight();
                logger.debug("contentHeight:" + contentHeight + " flHeight:" + flHeight);
                if (contentHeight > flHeight) {
                    binding.btnOk.setVisibility(View.INVISIBLE);
                    binding.btnOkBottom.setVisibility(View.VISIBLE);
                } else {
                    binding.btnOk.setVisibility(View.VISIBLE);
                    binding.btnOkBottom.setVisibility(View.INVISIBLE);
                }
                binding.llConten.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Both buttons submit the same way and differ only in where they appear.
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
        binding.btnOkBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
    }
}
