/*
 * Lets the user pick words from a correction notebook entry and delete them on the server. start
 * stores the word list in SessionData.txWords and passes the id and subject as extras; onCreate
 * reads them back and builds either a wrapping Chinese adapter (subject "1") or an English
 * checkbox list. It then wires a select-all checkbox, long-press toggling and drag-range selection
 * to whichever adapter exists. toDel checks the selection and asks for confirmation, and
 * deleteSelectedWords sends the joined word IDs; on success it returns them with RESULT_OK and
 * finishes.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityDelCorrectionWordBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.paths.SessionData;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.AutoLineFeedScrollLayoutManager;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.SelectChaCorrectionAdapter;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.SelectEngCheckboxCorrectionAdapter;
import cn.dralabex.studyhelper.xsapp.function.tx.DragSelectTouchListener;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import java.util.List;

public class DelCorrectionWordActivity extends BaseActivity {

    /**
     * Same list the adapter is given; checked adapter positions are used as indexes into it when
     * building the delete and log strings, so its order must match the adapter's.
     */
    private List<TXWord> words;



    ActivityDelCorrectionWordBinding binding ;

    private DialogHelper dialogHelper;

    /**
     * onCreate creates only one of the two adapters, chosen by subject, and the other stays null;
     * every use below repeats the same subject test.
     */
    private SelectEngCheckboxCorrectionAdapter wordAdapter;

    private SelectChaCorrectionAdapter chineseAdapter;



    public static void start(Activity activity, String txContentId, String subject, List<TXWord> words) {
        // The word list travels through the static SessionData field instead of the Intent, and
        // onCreate reads it back, so start must set it before the activity is created.
        SessionData.txWords = words;
        Intent intent = new Intent(activity, DelCorrectionWordActivity.class);
        intent.putExtra("EXTER_TYPE", txContentId);
        intent.putExtra("EXTER_TYPE2", subject);
        // 806 is the request code CorrectionBookDetailActivity checks to reload after a deletion.
        activity.startActivityForResult(intent, 806);
    }

    private String txContentId;
    private String subject;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDelCorrectionWordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        txContentId = getIntent().getStringExtra("EXTER_TYPE");
        subject = getIntent().getStringExtra("EXTER_TYPE2");


        words = SessionData.txWords;

        dialogHelper = new DialogHelper();
        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitWithLog();
            }
        });
        binding.cbHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint text flips the checkbox, which runs checkedListener just as a
                // direct tap would.
                binding.checkBox.setChecked(!binding.checkBox.isChecked());
            }
        });

        binding.checkBox.setOnCheckedChangeListener(checkedListener);

        selectionHelper = new DragSelectTouchListener();
        // Registered on the list so a drag begun by beginSelection in the long-click listener
        // reports ranges to selectRange below.
        binding.list.addOnItemTouchListener(selectionHelper);


        selectionHelper.setListener(new DragSelectTouchListener.RangeSelectListener() {
            @Override
            public void selectRange(int start, int end, boolean isSelected) {
                logger.debug("\u957f\u6309\u9009\u4e2dstart\uff1a"+start +" end:"+end
                        +" mLongChoseState:"+longPressSelecting+" isSelected:"+isSelected);


                // A drag selects the range only when the helper reports selection and
                // longPressSelecting is true; if toggleChecked returned false for the item pressed
                // first, the dragged range is unchecked instead.
                boolean selectState;
                if(isSelected && longPressSelecting){
                    selectState = true;
                }else {
                    selectState = false;
                }
                // Only the adapter for the current subject is created and the other stays null, so
                // every branch must test subject the same way.
                if ("1".equals(subject)) {
                    chineseAdapter.setRangeChecked(start, end,selectState);
                } else {
                    wordAdapter.setRangeChecked(start, end,selectState);
                }
            }
        });



        if ("1".equals(subject)) {
            binding.hintText.setText("\u70b9\u51fb\u53ef\u9009\u4e2d\u751f\u8bcd\uff1b\u957f\u6309\u751f\u8bcd\u6ed1\u52a8\u53ef\u6279\u91cf\u9009\u4e2d\u751f\u8bcd\uff1b");
            binding.list.setPadding(ScreenUtil.dpToPx(28.0F),ScreenUtil.dpToPx(20.0F),ScreenUtil.dpToPx(15.0F),0);
            // Chinese words wrap into rows through AutoLineFeedScrollLayoutManager, and the
            // decoration below adds 5dp right and 14dp bottom spacing to each item.
            binding.list.setLayoutManager(new AutoLineFeedScrollLayoutManager());
            binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    outRect.right= ScreenUtil.dpToPx(5.0F);
                    outRect.bottom= ScreenUtil.dpToPx(14.0F);
                }
            });
            chineseAdapter = new SelectChaCorrectionAdapter(getContext());
            // Both adapters get the same long-click and selection listeners, so those listeners
            // branch on subject to reach the adapter that exists.
            chineseAdapter.setOnItemLongClickListener(longClickListener);
            chineseAdapter.setSelectionListener(selectionListener);
            binding.list.setAdapter(chineseAdapter);
            chineseAdapter.setWords(words);
        } else {
            binding.hintText.setText("\u957f\u6309\u751f\u8bcd\u7684\u52fe\u9009\u6846\u6ed1\u52a8\u53ef\u6279\u91cf\u9009\u4e2d\u751f\u8bcd\uff1b");
            binding.list.setPadding(ScreenUtil.dpToPx(28.0F),0,ScreenUtil.dpToPx(28.0F),0);
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            binding.list.setLayoutManager(llm);
            wordAdapter = new SelectEngCheckboxCorrectionAdapter(getContext(), 1);
            wordAdapter.setOnItemLongClickListener(longClickListener);
            wordAdapter.setSelectionListener(selectionListener);
            binding.list.setAdapter(wordAdapter);
            wordAdapter.setWords(words);
        }
    }

    private void exitWithLog() {
        AliyunLogReporter.getInstance().reportEvent("BXS83", "");
        finish();
    }


    public void toDel(View view) {
        // Continues only when ViewClickUtil.isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(view)) {
            return ;
        }

        List<Integer> selected;
        if("1".equals(subject)){
            selected = chineseAdapter.getCheckedPositions();
        }else {
            selected = wordAdapter.getCheckedPositions();
        }

        // An empty selection shows a toast and opens no dialog.
        if (selected.size() == 0) {
            ToastUtil.showCenterToast("\u8bf7\u5148\u9009\u62e9\u8981\u5220\u9664\u7684\u751f\u8bcd");
            return;
        }

        // Joins the selected words with commas for the log event, e.g. positions [0, 2] over words
        // a, b, c give "a,c".
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < selected.size(); index++) {
            stringBuffer.append(words.get(selected.get(index)).getWord());
            if (index != selected.size() - 1) {
                stringBuffer.append(",");
            }
        }
        AliyunLogReporter.getInstance().reportEvent("BXS84", stringBuffer.toString());
        // The first listener (cancel) only logs and closes the dialog; the second starts the
        // deletion, and the dialog is closed only when that succeeds.
        dialogHelper.showTitleConfirmDefault(getContext(), "\u786e\u8ba4\u5220\u9664\u9009\u4e2d\u7684\u751f\u8bcd\u4e48\uff1f", "\u786e\u5b9a\u540e\u5c06\u4f1a\u628a\u9009\u4e2d\u751f\u8bcd\u4ece\u9519\u8bcd\u672c\u4e2d\u5220\u9664",
                "\u53d6\u6d88", "\u786e\u8ba4", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS85", "");
                        dialogHelper.dismissTitleNotice();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteSelectedWords();
                    }
                });

    }


    /**
     * 删除选中的词
     */
    private void deleteSelectedWords() {
        ProgressDialogUtil.show(getContext());

        // Reads the checked positions again when the user confirms, rather than reusing the list
        // built in toDel.
        List<Integer> selected;
        if("1".equals(subject)){
            selected = chineseAdapter.getCheckedPositions();
        }else {
            selected =  wordAdapter.getCheckedPositions();


        }

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer logBuffer = new StringBuffer();
        // Builds two comma lists in the same order: word IDs for the request and word text for the
        // log event.
        for (int index = 0; index < selected.size(); index++) {
            stringBuffer.append(words.get(selected.get(index)).getWordID());
            logBuffer.append(words.get(selected.get(index)).getWord());
            if (index != selected.size() - 1) {
                stringBuffer.append(",");
                logBuffer.append(",");
            }
        }

        AliyunLogReporter.getInstance().reportEvent("BXS86", logBuffer.toString());

        HttpManager.getInstance().deleteCorrectionNotebookWord(stringBuffer.toString(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                // On network or server errors the dialog and the activity stay open, so the user
                // can confirm again.
                ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }

            @Override
            public void onServerError(int statusCode, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onSuccess() {

                dialogHelper.dismissTitleNotice();
                // Returns the comma-joined IDs under EXTER_TYPE; the detail screen reloads on
                // RESULT_OK for 806 without reading them.
                setResult(RESULT_OK, new Intent().putExtra("EXTER_TYPE", stringBuffer.toString()));
                finish();
            }

            @Override
            public void onFinish() {
                // Hides the progress dialog shown at the start of deleteSelectedWords.
                ProgressDialogUtil.hide();
            }
        });

    }

    @Override
    public void onBackPressed() {
        exitWithLog();
    }

    /**
     * Passed to both adapters through setSelectionListener in onCreate.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    // 选择变化监听器
    SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged() {
            List<Integer> selectedItems;
            int itemCount;

            // 根据扩展类型获取选中项和总项数
            if ("1".equals(subject)) {
                selectedItems = chineseAdapter.getCheckedPositions();
                itemCount = chineseAdapter.getItemCount();
            } else {
                selectedItems = wordAdapter.getCheckedPositions();
                itemCount = wordAdapter.getItemCount();
            }

            int selectedCount = selectedItems.size();


            updateSelectedCount(selectedCount);
            // checkedListener is detached while the checkbox is synced; otherwise unchecking one
            // item would trigger clearSelection and drop every other selection. E.g. with 5 items
            // all checked, unchecking one gives 4 of 5, the box turns off and the 4 stay selected.
            binding.checkBox.setOnCheckedChangeListener(null);
            // 全选状态同步
            if (selectedCount == itemCount) {
                // With no items, 0 equals 0 and the box shows checked.
                binding.checkBox.setChecked(true);
            } else {
                binding.checkBox.setChecked(false);
            }
            // Reattached so later taps on the checkbox again select or clear all.
            binding.checkBox.setOnCheckedChangeListener(checkedListener);
        }
    };


    // 长按状态：标记是否正在进行长按连续选择
    private boolean longPressSelecting ;
    // 拖动选择监听器
    private DragSelectTouchListener selectionHelper;

    // 长按事件监听
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The adapter position of the pressed view, so the toggle, the drag start and
            // selectRange all use the same index space.
            int position = binding.list.getChildAdapterPosition(v);
            if ("1".equals(subject)) {
                // longPressSelecting keeps what toggleChecked returned, and selectRange uses it to
                // decide whether the drag selects or clears.
                longPressSelecting = chineseAdapter.toggleChecked(position);
            } else {
                // 使用相同方式处理长按
                longPressSelecting = wordAdapter.toggleChecked(position);
            }


            // Starts the drag from this item; returning false leaves the long click unconsumed.
            selectionHelper.beginSelection(position);
            return false;
        }
    };

    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A tap on the box selects or clears every word in the live adapter, then refreshes
            // the count label from that adapter.
            if ("1".equals(subject)) {
                if(isChecked){
                    chineseAdapter.selectAll();
                }else {
                    chineseAdapter.clearSelection();
                }

                updateSelectedCount(chineseAdapter.getCheckedPositions().size());
            } else {
                if(isChecked){
                    wordAdapter.selectAll();
                }else {
                    wordAdapter.clearSelection();

                }
                updateSelectedCount(wordAdapter.getCheckedPositions().size());
            }
        }
    };

    // 更新选中数量的显示
    private void updateSelectedCount(int count) {
        // Zero clears the label; otherwise the count is formatted into it, e.g. 3 selected words
        // put 3 in the label.
        if (count == 0) {
            binding.countText.setText("");  // 清空文本
        } else {
            binding.countText.setText(String.format("(\u5171%d\u4e2a)", count));
        }

    }

}
