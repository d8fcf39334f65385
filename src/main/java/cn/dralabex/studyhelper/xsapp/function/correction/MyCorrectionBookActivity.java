/*
 * Shows the user's mistake notebooks for one of two subjects, "1" or "2". The user can switch
 * subject, create a notebook, retry a failed load, or pass all listed items on to the
 * multi-dictation and print screens. switchLanguage is the central step: it restyles the two tabs,
 * saves the choice in UserPrefs, clears the adapter and calls loadNotebooks, whose callback picks
 * the empty, list or error layout through showState. The language field is shared by loading,
 * creating and the two onward screens, so each works on the subject currently shown, and the count
 * label is rewritten after every load, creation and deletion.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.function.tx.MultipleTxListActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.MultipleTxPrintListActivity;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.paths.SessionData;
import app.ui.binding.MyCorrectionBookBinding;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;

import java.util.List;

public class MyCorrectionBookActivity extends BaseActivity {
    MyCorrectionBookBinding binding;
    /**
     * Also receives this activity, and reports clicks and deletions through the listener set in
     * onCreate.
     */
    CorrectionNotebookAdapter adapter;

    /**
     * Starts as "-1", which differs from both subject values, so the first switchLanguage call in
     * onCreate with "1" or "2" restyles the tabs and loads.
     */
    private String language = "-1";
    private DialogHelper inputDialog;

    /**
     * Click handler for the back control; it reports an event before closing.
     */
    public void finish(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS65","");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the notebook detail screen that ended with RESULT_OK are handled; the
        // extras carry an int under "EXTER_TYPE" and the notebook id under "EXTER_TYPE2".
        if (requestCode == CorrectionBookDetailActivity.requestCode && resultCode == Activity.RESULT_OK) {
            int type = data.getIntExtra("EXTER_TYPE", -1);
            String id = data.getStringExtra("EXTER_TYPE2");
            // -1 is the default when the int extra is absent, so in that case the adapter is left
            // unchanged.
            if (type != -1) {
                adapter.updateWordCount(id, type);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MyCorrectionBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        inputDialog = new DialogHelper();

        adapter = new CorrectionNotebookAdapter(getContext(), this);
        // Deletions inside the adapter reach here through onNotebookListChanged, which shows the
        // success toast, refreshes the count and falls back to the empty layout when the last
        // notebook is gone.
        adapter.setListener(new CorrectionNotebookAdapter.OnNotebookActionListener() {
            @Override
            public void onNotebookClick(int position, CorrectionNotebookInfo info) {
                AliyunLogReporter.getInstance().reportEvent("BXS70",info.getNotebookName());
                CorrectionBookDetailActivity.start(MyCorrectionBookActivity.this, info.getNotebookID(), info.getNotebookName());
            }

            @Override
            public void onNotebookListChanged() {
                ToastUtil.showCenterToast("删除成功");
                // For example, with 3 notebooks left the label reads "共3本".
                binding.tvCount.setText(String.format("共%d本", adapter.getItemCount()));
                if (adapter.getItemCount() == 0) {
                    showEmpty();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);

        // Any stored tab other than "1" is reported as the English subject, while switchLanguage
        // still receives the stored value as it is.
        if ("1".equals(UserPrefs.getMyErrorWordSelectTab())){
            AliyunLogReporter.getInstance().reportEvent("BXS64","语文");
        }else{
            AliyunLogReporter.getInstance().reportEvent("BXS64","英语");
        }
        // This call triggers the first load; onCreate makes no separate loadNotebooks call.
        switchLanguage(UserPrefs.getMyErrorWordSelectTab());
    }

    private void loadNotebooks() {
        // The progress dialog is hidden in onFinish, not in the individual result callbacks.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getCorrectionNotebookList(language, new HttpManager.CorrectionNotebookCallback2() {
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onNotebooksLoaded(List<CorrectionNotebookInfo> notebooks) {
                // UI updates are skipped when binding is null; otherwise the count is set even for
                // an empty result, giving "共0本".
                if (binding != null) {
                    if (notebooks.size() == 0) {
                        showEmpty();
                    } else {
                        // An empty result leaves the adapter untouched, relying on switchLanguage
                        // having cleared it before the load.
                        adapter.setNotebooks(notebooks);
                        showList();
                    }

                    binding.tvCount.setText(String.format("共%d本", notebooks.size()));
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                if (binding != null) {
                    ToastUtil.showCenterToast(msg);
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                if (binding != null) {
                    // Only a network failure switches to the error layout; a server error just
                    // shows its message and keeps the current layout.
                    showError();
                }
            }
        });
    }

    private void addNotebook(String title) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().addCorrectionNotebook(title, language, new HttpManager.CorrectionNotebookCallback() {
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onNotebookCreated(CorrectionNotebookInfo info) {
                // The list layout is shown first because the new notebook may be the first one,
                // replacing the empty layout.
                showList();
                adapter.addNotebook(info);
                binding.tvCount.setText(String.format("共%d本", adapter.getItemCount()));
                // The input dialog closes only on success, so after a server or network error it
                // stays open with the typed name for another try.
                inputDialog.dismissInput();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    public void toChina(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS66","语文");
        switchLanguage("1");
    }

    public void toEng(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS66","英语");
        switchLanguage("2");
    }

    /**
     * Does nothing when the subject is already selected, so tapping the active tab causes no
     * reload. Otherwise both tabs are reset to the inactive style (size 18, sans type 1, grey,
     * background hidden) and the selected one is raised to size 22, sans type 0, dark text and
     * visible background; a value other than "1" or "2" leaves both inactive.
     */
    private void switchLanguage(String newLanguage) {
        if (!language.equals(newLanguage)) {
            language = newLanguage;
            // Saving the tab here lets onCreate restore the same subject next time.
            UserPrefs.setMyErrorWordSelectTab(newLanguage);
            binding.tvChina.setTextSize(18);
            binding.tvChina.setSansType(1);
            binding.tvChina.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            binding.ivChinaBg.setVisibility(View.INVISIBLE);
            binding.tvEng.setTextSize(18);
            binding.tvEng.setSansType(1);
            binding.tvEng.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            binding.ivEngBg.setVisibility(View.INVISIBLE);

            if ("1".equals(language)) {
                binding.tvChina.setTextSize(22);
                binding.tvChina.setSansType(0);
                binding.tvChina.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
                binding.ivChinaBg.setVisibility(View.VISIBLE);
            }
            if ("2".equals(language)) {
                binding.tvEng.setTextSize(22);
                binding.tvEng.setSansType(0);
                binding.tvEng.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
                binding.ivEngBg.setVisibility(View.VISIBLE);
            }

            // Clearing before loading keeps the other subject's notebooks from showing while the
            // request runs, and is needed because an empty result does not touch the adapter.
            adapter.clearNotebooks();
            loadNotebooks();
        }
    }

    /**
     * State 0 is the empty layout, 1 the list and 2 the network error; all three are hidden first
     * so at most one is visible, and any other number leaves all hidden.
     */
    private void showState(int state) {
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llEmptyContent.setVisibility(View.GONE);

            if (0 == state) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showList() {
        showState(1);
    }

    private void showEmpty() {
        showState(0);
    }

    private void showError() {
        showState(2);
    }

    /**
     * Reloads for the current subject without clearing the adapter.
     */
    public void retry(View view) {
        loadNotebooks();
    }

    public void toMultipleTx(View view) {
        // Proceeds only when ViewClickUtil.isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS79","");
        logger.debug("点击听写");
        // The adapter's items go to the next screen through the static SessionData.txItems, set
        // before the launch; the subject and "2" are passed as arguments.
        SessionData.txItems = adapter.toTxItems();
        MultipleTxListActivity.start(this, language,"2");
    }

    public void toDYMX(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS78","");
        logger.debug("点击打印默写按钮");
        SessionData.txItems = adapter.toTxItems();
        MultipleTxPrintListActivity.start(this, language,"2");
    }

    public void toNewFile(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS67","");
        logger.debug("点击新建错词本");
        // The dialog limits input to 20 characters; its listener treats the view with the confirm
        // id as confirm and any other view as cancel.
        inputDialog.showInput(getContext(), "新建错词本", "", 20, "请输入20字以内的错词本名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_confirm) {
                    String input = inputDialog.getInputText();
                    AliyunLogReporter.getInstance().reportEvent("BXS69",input);
                    // An empty name only shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showCenterToast("请输入错词本名称");
                    } else {
                        addNotebook(input);
                    }
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS68","");
                    inputDialog.dismissInput();
                }

            }
        });
    }
}
