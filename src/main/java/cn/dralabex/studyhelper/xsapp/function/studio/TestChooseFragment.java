/*
 * Shows one multiple-choice practice question: the numbered title with highlighted spans, above a
 * vertical list of choices. onCreate parses the question JSON and keeps the book id.
 * onActivityCreated builds the adapter, wires the choice listener, fills the list and renders the
 * title, and leaves the analysis block hidden. Picking a choice reports an analytics event,
 * reveals the analysis if it has text and sends the result to the server. showAnalysisIfAnswered
 * lets the host show the correct choice when nothing was picked.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestChooseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestXYData;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.ChoseListAdapter;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnswerHighlight;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.ui.binding.StudioFunctionKhlxChoseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项题fragment。
 * Use the {@link TestChooseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestChooseFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The adapter is created in onActivityCreated only when testInfo was parsed.
     * showAnalysisIfAnswered dereferences it, so that method must not be called earlier or when
     * testInfo is null.
     */
    ChoseListAdapter chooseAdapter;

    private KHTestInfo testInfo;
    StudioFunctionKhlxChoseBinding binding;
    /**
     * The book id is sent with every result report.
     */
    private String bookId;
    private String titlePrefix;

    public TestChooseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TestChooseFragment.
     */
    public static TestChooseFragment newInstance(String jsonTestInfo, String bookId) {
        TestChooseFragment fragment = new TestChooseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, jsonTestInfo);
        args.putString(ARG_PARAM2, bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonTestInfo = getArguments().getString(ARG_PARAM1);
            bookId = getArguments().getString(ARG_PARAM2);
            testInfo = GsonUtil.fromJson(jsonTestInfo,KHTestInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = StudioFunctionKhlxChoseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * 未作答时定位正确选项，并展示解析
     */
    public void showAnalysisIfAnswered() {
        // Acts only while getSelectedPosition returns -1. A pick already reveals the analysis
        // through the listener.
        if (chooseAdapter.getSelectedPosition() == -1) {
            chooseAdapter.locateCorrectChoice();
            // The analysis block appears only when there is text; null or empty text leaves it
            // hidden.
            if (!TextUtils.isEmpty(testInfo.getTestAnswerAnalysis())) {
                binding.llAnswerAnalysis.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (null == testInfo) {
            return;
        }

        chooseAdapter = new ChoseListAdapter(getContext());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        binding.rvList.setAdapter(chooseAdapter);

        // Each pick reports the title and the choice text joined by a comma. It then reveals the
        // analysis if there is text, and sends the result.
        chooseAdapter.setOnChoseListener(new ChoseListAdapter.OnChoseListener() {
            @Override
            public void onChose(int position, TestChooseInfo choose) {
                // 上报点击选项
                AliyunLogReporter.getInstance().reportEvent("BXS464", testInfo
                        .getTestTitle() + "," + choose.getContent());

                if (!TextUtils.isEmpty(testInfo.getTestAnswerAnalysis())) {
                    binding.llAnswerAnalysis.setVisibility(View.VISIBLE);
                }
                // The result string is a correctness flag, a colon and the choice text. A correct
                // choice "B" sends "1:B"; a wrong one sends "0:B".
                HttpManager.getInstance().reportKhTestResult(bookId, testInfo.getTestID(), ((choose.isCorrectChoose() ?
                        "1" : "0") + ":" + choose.getContent()));
            }
        });
        chooseAdapter.setItems(testInfo.getTestChooses());


        // For example, serial 2 and title "xy" give "2、xy", which shifts every highlight offset by
        // 2.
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
        // 在练习题页面type=3
        binding.cvContent.setContent(paragraphList, "", "", "", "3");
        // Marking needs titlePrefix and the rendered content, so it follows setContent. Both
        // position lists must not be null.
        markWrongAnswers();
        markCorrectAnswers();
        // The block is hidden at the end whatever the analysis text. Only a pick or
        // showAnalysisIfAnswered reveals it; the text is filled in now so it is ready then.
        binding.llAnswerAnalysis.setVisibility(View.GONE);
        binding.tvAnswerAnalysis.setText(testInfo.getTestAnswerAnalysis());
    }

    /**
     * 标记错误答案
     */
    private void markWrongAnswers() {
        List<AnswerHighlight> highlightList = new ArrayList<>();
        // Wrong-answer spans are underlined, bold and marked not visible, all in paragraph 1.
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
        binding.cvContent.updateTextStyles(highlightList);
    }

    /**
     * 标记答案位置
     */
    private void markCorrectAnswers() {
        List<AnswerHighlight> highlightList = new ArrayList<>();
        // Answer spans get the same offset shift and are marked visible.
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
        binding.cvContent.updateTextStyles(highlightList);
        binding.llAnswerAnalysis.setVisibility(View.GONE);
    }
}
