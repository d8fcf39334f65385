/*
 * Lists the units in SessionData.txItems so the user can choose which ones to print for written
 * dictation. A select-all checkbox is kept in step with CheckableItemAdapter by comparing the
 * selection size with totalCount. toSelect caps the summed word count at a configured limit, joins
 * the selected sub-content IDs, logs an event and opens MultipleTXDetailActivity in print mode.
 * toprint needs no selection: it opens a blank grid sheet whose kind follows type.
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
import cn.dralabex.studyhelper.xsapp.function.xxzl.SCDetailV2Activity;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.PrintTxLineBinding;

import java.util.List;

public class MultipleTxPrintListActivity extends BaseActivity {

    /**
     * Identical to MultipleTxListActivity.requestCode; start passes it to startActivityForResult.
     */
    public static int requestCode = 989;
    PrintTxLineBinding binding;
    CheckableItemAdapter adapter;
    List<TXItem> txItemList;
    /**
     * Set once in onCreate; the box is ticked only when the number of selected rows equals it.
     */
    private int totalCount;  // 全部行数
    private String subType;
    private String type;

    // 构造字符串
    private void updateCountLabel(int size) {
        // Clears the label at zero; otherwise it shows the count, such as "(2项)".
        if (size == 0)
            binding.tvCount.setText("");
        else
            binding.tvCount.setText(String.format("(%d项)", size));
    }

    // === 启动方法 ===
    public static void start(Activity activity, String type, String subType) {
        // onCreate reads back both extras by these same keys.
        activity.startActivityForResult(new Intent(activity, MultipleTxPrintListActivity.class)
                .putExtra("EXTER_TYPE", type)
                .putExtra("EXTER_TYPE2", subType), requestCode);
    }

    // 统计, 全部行数
    public int countItems() {
        // Category rows (type "1") count one per entry in their data list, and other rows count
        // one. Two categories of 4 and 1 plus one plain row give 6. txItemList must be non-null.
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
     * Selects or clears every row to match the box, then refreshes the label from the adapter.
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
        // Reports RESULT_CANCELED to whichever activity called start.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PrintTxLineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Finishes early when the session list is missing; the return stops the rest of setup.
        txItemList = SessionData.txItems;
        if (txItemList == null) {
            logger.error("txContentList==null");
            finish();
            return;
        }

        type = getIntent().getStringExtra("EXTER_TYPE");
        subType = getIntent().getStringExtra("EXTER_TYPE2");
        // Runs only after txItemList is known to be non-null.
        totalCount = countItems();

        // subType "2" chooses the first of the two titles.
        if ("2".equals(subType))
            binding.tvTitle.setText("错词本打印默写");
        else
            binding.tvTitle.setText("打印默写");

        // The hint text toggles the box, which then fires checkListener.
        binding.tvCbHint.setOnClickListener(view -> {
            binding.cbCheck.setChecked(!binding.cbCheck.isChecked());
        });


        binding.cbCheck.setOnCheckedChangeListener(checkListener);

        // The same type test drives toprint, so the button label matches the sheet it opens.
        if ("1".equals(type))
            binding.btnPrint.setText("打印空田字格");
        else
            binding.btnPrint.setText("打印空条形格");

        adapter = new CheckableItemAdapter(getContext(), type, subType);
        adapter.setOnSelectionChangeListener(new CheckableItemAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                List<TXContent> selectedList = adapter.getSelectedContents();
                updateCountLabel(selectedList.size());

                // 互斥逻辑
                binding.cbCheck.setOnCheckedChangeListener(null);
                // checkListener was detached just before this, so setting the box to match the
                // selection does not select or clear rows; e.g. deselecting one row leaves the
                // others selected.
                if (selectedList.size() == totalCount)
                    binding.cbCheck.setChecked(true);
                else
                    binding.cbCheck.setChecked(false);
                // Reattaching restores normal behaviour for later taps on the box.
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
                // Adds a 16dp gap below each row in the list.
                outRect.bottom = ScreenUtil.dpToPx(16);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        binding.rvList.setAdapter(adapter);
    }

    public void toSelect(View view) {
        List<TXContent> list = adapter.getSelectedContents();

        // An empty selection shows a toast and stops here.
        if (list.size() == 0) {
            ToastUtil.showCenterToast("请选择要打印默写的内容");
            return;
        }

        StringBuffer subContentIDs = new StringBuffer();
        StringBuffer countStr = new StringBuffer();
        int wordSum = 0;
        for (TXContent content : list) {
            // Every appended ID and label ends with a comma, so the final one can be trimmed after
            // the loop.
            subContentIDs.append(content.getSubContentID() + ",");
            countStr.append(content.getTitle());
            countStr.append(content.getCourseSequenceTitle());
            countStr.append(content.getCourseSequenceName() + ",");
            int wordCount = content.getWordCount();
            wordSum += wordCount;
        }
        // The limit is read from SysConfig, with 500 as the default; a 620-word selection is over
        // by 120, and only the toast is shown.
        int maxCount = SysConfig.getInt("SYS_TX_WORD_MAX", 500);
        if (wordSum > maxCount) {
            ToastUtil.showCenterToast(
                    String.format("本次打印默写的总生词数比限制字数多出%d个字，请少选几项后再试！", wordSum - maxCount));
            return;
        }
        // At least one item was appended, so each buffer ends in a comma: "7,9," becomes "7,9".
        subContentIDs.delete(subContentIDs.length() - 1, subContentIDs.length());
        countStr.delete(countStr.length() - 1, countStr.length());
        AliyunLogReporter.getInstance().reportEvent("BXS494", "多课打印默写," + countStr.toString());
        // Same detail screen as the dictation flow, opened in print mode.
        MultipleTXDetailActivity.start(getContext(), "PAGE_TYPE_MULTIPLE_PRINT", 1, subContentIDs.toString(), subType);

    }


    /**
     * Opens SCDetailV2Activity for a blank grid sheet. The content ID comes from SysConfig and is
     * an empty string when unset.
     */
    public void toprint(View view) {
        // type "1" picks the tianzige sheet, and any other value picks the tiaoxingge sheet.
        if ("1".equals(type)) {
            String tianzigeId = SysConfig.getString("SYS_ZL_TIANZIGE_CONTENT_ID", "");
            logger.debug("点击跳转空田字格 contentId：" + tianzigeId);
            SCDetailV2Activity.start(getContext(), "打印空田字格", "2", false, tianzigeId, "");
        } else {
            String tiaoxingeId = SysConfig.getString("SYS_ZL_TIAOXINGGE_CONTENT_ID", "");
            logger.debug("点击跳转空条形格 contentId：" + tiaoxingeId);
            SCDetailV2Activity.start(getContext(), "打印空条形格", "2", false, tiaoxingeId, "");
        }
    }

}
