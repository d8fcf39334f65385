/*
 * Lets the user pick several dictation units from the list left in SessionData.txItems and starts
 * one multi-unit dictation from them. onCreate counts the selectable rows into totalCount and
 * wires a select-all checkbox to CheckableItemAdapter. The adapter's selection callback keeps the
 * checkbox in step with the selection. toSelect checks the summed word count against a configured
 * limit, joins the chosen sub-content IDs with commas, logs an event and opens
 * MultipleTXDetailActivity.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.CheckableItemAdapter;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.MultipleTxLineBinding;

import java.util.List;

public class MultipleTxListActivity extends BaseActivity {

    /**
     * start passes this to startActivityForResult; it is the same value as
     * MultipleTxPrintListActivity.requestCode.
     */
    public static int requestCode = 989;
    MultipleTxLineBinding binding;
    CheckableItemAdapter adapter;
    List<TXItem> txItemList;
    /**
     * Computed once in onCreate; the select-all box is ticked only when the selection size equals
     * this count.
     */
    private int totalCount;  // 全部行数
    private String subType;
    private String type;


    // 构造字符串
    private void updateCountLabel(int size) {
        // An empty selection clears the label; a selection of 3 shows "(3项)".
        if (size == 0)
            binding.tvCount.setText("");
        else
            binding.tvCount.setText(String.format("(%d项)", size));
    }


    // === 启动方法 ===
    public static void start(Activity activity, String type, String subType) {
        // These extra keys must match the ones onCreate reads back.
        activity.startActivityForResult(
                new Intent(activity, MultipleTxListActivity.class)
                        .putExtra("EXTER_TYPE", type)
                        .putExtra("EXTER_TYPE2", subType),
                requestCode);
    }

    // 统计, 全部行数
    public int countItems() {
        // Rows of type "1" are categories and add one for each entry in their data list; any other
        // row adds one. A category of 3 plus 2 plain rows gives 5. txItemList must already be set,
        // as it is in onCreate.
        int count = 0;
        for (int i = 0; i < txItemList.size(); i++) {
            if ("1".equals(txItemList.get(i).getType())) {
                List<TXItem> subItems = this.txItemList.get(i).getCategory().getData();
                for (int j = 0; j < subItems.size(); j++)
                    ++count;
            } else {
                ++count;
            }
        }
        return count;
    }

    /**
     * Ticking selects every row and unticking clears them all, then the label shows the new
     * selection size.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
            // 更新标签显示 (现只显示选中的数量)
            List<TXContent> selectedList = adapter.getSelectedContents();
            updateCountLabel(selectedList.size());
        }
    };

    public void back(View view) {
        // Reports RESULT_CANCELED to the activity that called start.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MultipleTxLineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With no list, the activity logs, finishes and returns, so nothing below touches a null
        // list.
        txItemList = SessionData.txItems;
        if (txItemList == null) {
            logger.error("txContentList==null");
            finish();
            return;
        }

        type = getIntent().getStringExtra("EXTER_TYPE");
        subType = getIntent().getStringExtra("EXTER_TYPE2");
        // Must come after the null check, since countItems walks txItemList.
        totalCount = countItems();

        if ("2".equals(subType))
            binding.tvTitle.setText("错词本听写");
        else
            binding.tvTitle.setText("多课听写");

        // Tapping the hint text toggles the box, which runs checkListener just as a direct tap
        // would.
        binding.tvCbHint.setOnClickListener(view -> {
            binding.cbCheck.setChecked(!binding.cbCheck.isChecked());
        });


        binding.cbCheck.setOnCheckedChangeListener(checkListener);

        adapter = new CheckableItemAdapter(getContext(), type, subType);
        adapter.setOnSelectionChangeListener(new CheckableItemAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                List<TXContent> selectedList = adapter.getSelectedContents();
                updateCountLabel(selectedList.size());

                // 互斥逻辑
                binding.cbCheck.setOnCheckedChangeListener(null);
                // checkListener is detached around this setChecked so that syncing the box does
                // not call selectAll or clearSelection; otherwise unticking one of five rows would
                // clear the other four.
                if (selectedList.size() == totalCount)
                    binding.cbCheck.setChecked(true);
                else
                    binding.cbCheck.setChecked(false);
                // Reattached so that later taps on the box act again.
                binding.cbCheck.setOnCheckedChangeListener(checkListener);

            }
        });

        adapter.setItems(txItemList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);

        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 16dp gap below each row.
                outRect.bottom = ScreenUtil.dpToPx(16);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        binding.rvList.setAdapter(adapter);
    }

    public void toSelect(View view) {
        List<TXContent> selectedList = adapter.getSelectedContents();
        // With nothing selected, a toast is shown and nothing starts.
        if (selectedList.size() == 0) {
            ToastUtil.showCenterToast("请选择要听写的内容");
            return;
        } else {
            StringBuffer subContentIDs = new StringBuffer();
            StringBuffer countStr = new StringBuffer();
            int needwordCount = 0;
            for (TXContent content : selectedList) {
                // Each ID and each label entry ends with a comma; the trailing comma is cut only
                // after the limit check passes.
                subContentIDs.append(content.getSubContentID() + ",");
                countStr.append(content.getTitle());
                countStr.append(content.getCourseSequenceTitle());
                countStr.append(content.getCourseSequenceName() + ",");
                int wordCount = content.getWordCount();
                needwordCount += wordCount;
            }
            // The limit comes from SysConfig, or 500 if unset. Units of 300 and 250 words exceed
            // it by 50, the toast reports that 50, and nothing starts.
            int maxCount = SysConfig.getInt("SYS_TX_WORD_MAX", 500);
            if (needwordCount > maxCount) {
                ToastUtil.showCenterToast(
                        String.format("本次听写的总生词数比限制字数多出%d个字，请少选几项后再试！", needwordCount - maxCount));
                return;
            }
            // The list is non-empty here, so both buffers end with a comma to remove: "12,15,"
            // becomes "12,15".
            subContentIDs.delete(subContentIDs.length() - 1, subContentIDs.length());
            countStr.delete(countStr.length() - 1, countStr.length());
            // The event text holds each unit's title, sequence title and sequence name.
            AliyunLogReporter.getInstance().reportEvent("BXS494", "多课听写," + countStr.toString());
            // Opens the detail page in multi-dictation mode with the joined IDs and subType.
            MultipleTXDetailActivity.start(getContext(), "PAGE_TYPE_MULTIPLE_TX", 1, subContentIDs.toString(), subType);
        }

    }

}
