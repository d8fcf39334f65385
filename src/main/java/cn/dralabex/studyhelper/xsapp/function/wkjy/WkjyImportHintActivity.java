/*
 * Shows the guide for importing a document and, in import mode, opens the picker for choosing one.
 * The intent extra "EXTER_TITLE" sets the mode: "TYPE_IMPORY" means import mode, and any other
 * value means info mode. onCreate fills the text views and a vertical list from three SysConfig
 * JSON values, each with a built-in default. It also registers the document picker, whose chosen
 * path opens WkjyImportProgressActivity and closes this page. In import mode the submit button
 * launches the picker. In info mode it just closes the page.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyFormatInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyHintInfo;
import cn.dralabex.studyhelper.xsapp.function.wkjy.adapter.WkjyFormatAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.WkjyImportHintBinding;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WkjyImportHintActivity extends BaseActivity {

    /**
     * Only the exact string "TYPE_IMPORY" selects import mode. A null or any other extra falls
     * through to info mode in onCreate and toSubmit.
     */
    private String importType; // TYPE_IMPORY：导入入口，其他：查看导入说明

    WkjyImportHintBinding binding;
    WkjyFormatAdapter formatAdapter;
    private ActivityResultLauncher<String[]> pickerLauncher;
    private DialogHelper dialogHelper;

    /**
     * The type is stored under "EXTER_TITLE", the same key that onCreate reads back into
     * importType.
     */
    public static void open(Context context, String type) {
        context.startActivity(new Intent(context, WkjyImportHintActivity.class).putExtra("EXTER_TITLE", type));
    }

    /**
     * Both the system back action and the title bar's back button come here, so both report BXS286
     * before closing.
     */
    private void exitImport() {
        AliyunLogReporter.getInstance().reportEvent("BXS286", "");
        finish();
    }

    /**
     * Runs as the picker's result callback. Finishing here removes this guide page, so going back
     * from the progress page does not land on it again.
     */
    private void openProgress(String filePath) {
        WkjyImportProgressActivity.open(getContext(), filePath);
        finish();
    }


    private void requestImport() {
        openFilePicker();
    }

    private void openFilePicker() {
        WkjyImportManager.launchDocPicker(pickerLauncher);
    }

    @Override
    public void onBackPressed() {
        exitImport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarColorEnabled() && Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = WkjyImportHintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        importType = getIntent().getStringExtra("EXTER_TITLE");
        // This flag is set on every open, in both modes.
        UserPrefs.setIntoLanreviaImportHint(true);
        if ("TYPE_IMPORY".equals(importType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS285", "首次点击“导入”按钮进入");
        } else {
            AliyunLogReporter.getInstance().reportEvent("BXS285", "点击“查看导入说明>”提示语进入");
        }

        dialogHelper = new DialogHelper();
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitImport();
            }
        });

        // If the config value is missing, the inline JSON default is used. Gson maps its "title"
        // and "content" into WkjyHintInfo.
        String descString = SysConfig.getString("LANREVIA_PDF_FORMAT_DESC", "{\"title\":\"导入文档的格式\",\"content\":\"目前只支持导入文档格式有：Word、PDF、PPT；\n文档大小不能超过100M；\"}");
        WkjyHintInfo hintInfo = GsonUtil.fromJson(descString, WkjyHintInfo.class);
        binding.tvFormatTitle.setText(hintInfo.getTitle());
        binding.tvFormatContent.setText(hintInfo.getContent());

        String contentDescString = SysConfig.getString("LANREVIA_PDF_CONTENT_DESC", "{\"title\":\"导入文档的内容\",\"content\":\"1、导入文档中内容必须是文本，目前暂不支持内容是图片的；\n2、为了能把您导入文档中标记的重点内容挖空，标记重点的标记方式必须是以下方式之一，否则系统将无法挖空：\"}");
        WkjyHintInfo contentHintInfo = GsonUtil.fromJson(contentDescString, WkjyHintInfo.class);
        binding.tvContentTitle.setText(contentHintInfo.getTitle());
        binding.tvContentContent.setText(contentHintInfo.getContent());

        // Each array element is turned back into a string and parsed by Gson on its own. With the
        // default, which holds one object, the list gets one WkjyFormatInfo. A JSONException stops
        // the loop, and the adapter still receives whatever items were added before it, possibly
        // none.
        String formatString = SysConfig.getString("LANREVIA_PDF_ANALYSIS_METHOD", "[{\"type\":\"UNDERLINE\",\"name\":\"1、下划线\",\"img_url\":\"https://img.example/app/img/wakongImportDesc.png\"}]");
        List<WkjyFormatInfo> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(formatString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i); // 获取数组中的第 i 个元素（JSON 对象）
                list.add(GsonUtil.fromJson(item.toString(), WkjyFormatInfo.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        formatAdapter = new WkjyFormatAdapter(getContext(), list);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvList.setAdapter(formatAdapter);

        // The launcher is registered during onCreate, before the activity starts, as
        // ActivityResultLauncher requires. A picked path is passed to openProgress.
        pickerLauncher = WkjyImportManager.registerPickerForActivity(
                this,
                getClass().getSimpleName(),
                this::openProgress
        );

        if ("TYPE_IMPORY".equals(importType)) {
            binding.btnSubmit.setText("继续导入");
        } else {
            binding.btnSubmit.setText("知道了");
        }


    }

    public void toSubmit(View view) {
        // In import mode the picker is offered only on API 24 (N) and above. Older devices get a
        // toast whose text comes from SysConfig.
        if ("TYPE_IMPORY".equals(importType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS287", "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requestImport();
            } else {
                ToastUtil.showCenterToast(SysConfig.getString("SYS_OBS_USER_WARN_REMINDER_MESSAGE", "使用此功能需要安卓7.0以上版本"));
            }
        } else {
            AliyunLogReporter.getInstance().reportEvent("BXS288", "");
            finish();
        }

    }
}
