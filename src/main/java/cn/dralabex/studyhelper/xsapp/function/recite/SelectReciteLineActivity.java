/*
 * Lets the user pick paragraphs of the current recite content and returns the choice to the
 * calling activity. The content comes from SessionData.reciteContent and the initially checked
 * positions from the Intent. The adapter owns the check state, and a select-all checkbox is kept
 * in step with it in both directions. Confirming returns the checked positions with RESULT_OK,
 * while the title back button and system back both return RESULT_CANCELED, each reporting an
 * analytics event.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.SelectReciteLineAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.paths.SessionData;
import app.ui.binding.SelectReciteLineBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择背诵段落页面
 */
public class SelectReciteLineActivity extends BaseActivity {
    /**
     * Request code used by start; the caller's onActivityResult must match it to read the returned
     * "selectArr" list.
     */
    public static int REQUEST_CODE = 989;
    SelectReciteLineBinding binding;
    BSContent content;
    SelectReciteLineAdapter adapter;

    /**
     * The list is cast to ArrayList for the Intent extra, so a caller passing any other List type
     * gets a ClassCastException here.
     */
    public static void start(Activity activity,List<Integer> selectArr) {
        activity.startActivityForResult(new Intent(activity,SelectReciteLineActivity.class)
                .putIntegerArrayListExtra("selectArr", (ArrayList<Integer>) selectArr), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectReciteLineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // 返回按钮被点击
                cancelSelection();
            }
        });
        content = SessionData.reciteContent;
        ArrayList<Integer> selectArr = getIntent().getIntegerArrayListExtra("selectArr");
        // Without shared content there are no paragraphs to show, so the screen closes before any
        // listener is attached. No result is set, so the caller receives RESULT_CANCELED.
        if(content ==null){
            logger.error("mBSContent==null");
            finish();
            return;
        }
        binding.cbCheck.setOnCheckedChangeListener(checkedListener);
        adapter = new SelectReciteLineAdapter(getContext(),content.getParagraphs(),selectArr);
        adapter.setOnSelectionChangedListener(new SelectReciteLineAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                List<Integer> selectArr = adapter.getCheckedPositions();
                // The listener is detached while the checkbox is synced, so the setChecked calls
                // here do not trigger selectAll or deselectAll. Example: with 5 paragraphs all
                // checked, unchecking one leaves 4, and the box turns off; without the detach,
                // deselectAll would also clear the other 4.
                binding.cbCheck.setOnCheckedChangeListener(null);
                if(selectArr.size()==adapter.getItemCount()){
                    binding.cbCheck.setChecked(true);
                }else {
                    binding.cbCheck.setChecked(false);
                }
                binding.cbCheck.setOnCheckedChangeListener(checkedListener);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        binding.rvList.addItemDecoration( new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets( Rect outRect, View view,
                                        RecyclerView parent, RecyclerView.State state) {
                // 为每个 item 添加底部间距
                outRect.bottom = ScreenUtil.dpToPx(12);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        binding.rvList.setAdapter(adapter);
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_ffffff;
    }

    // 系统返回键被点击
    @Override
    public void onBackPressed() {
        cancelSelection();
    }

    private void cancelSelection(){
        AliyunLogReporter.getInstance().reportEvent("BXS528","");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Runs only while attached, that is on user toggles. It reports BXS529 with a checked or
     * unchecked label, then selects or clears every paragraph in the adapter.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AliyunLogReporter.getInstance().reportEvent("BXS529",isChecked?"选中":"取消选中");
            if (isChecked) {
                // 全选所有条目
                adapter.selectAll();
            } else {
                // 取消全选
                adapter.deselectAll();
            }
        }
    };

    public void toSelect(View view){
        AliyunLogReporter.getInstance().reportEvent("BXS531","");
        List<Integer> selectArr = adapter.getCheckedPositions();
        // An empty selection keeps the screen open with a toast, so a RESULT_OK result always
        // carries at least one position.
        if(selectArr.size()==0){
            ToastUtil.showCenterToast("请至少选中一个段落");
            return;
        }
        // The checked positions are cast to ArrayList for the extra, so getCheckedPositions must
        // return an ArrayList.
        setResult(RESULT_OK,new Intent().putIntegerArrayListExtra("selectArr", (ArrayList<Integer>) selectArr));
        finish();
    }
}
