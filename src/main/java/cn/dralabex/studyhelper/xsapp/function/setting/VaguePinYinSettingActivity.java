/*
 * The screen holds a master switch and three lists (initials, finals, syllables), each a
 * VagueListAdapter built from the FuzzyRules default rules and the saved rules. The switch only
 * shows or hides the detail layout. submit either sends everything through updateFuzzyConfig or,
 * when hasChanges finds nothing new, just confirms. UserPrefs is written only after the server
 * accepts, and hasChanges compares the current state against those same prefs for both saving and
 * exit confirmation.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.setting.adapter.VagueListAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ui.binding.VaguePinYinSettingBinding;

/**
 * 模糊音设置页面
 */
public class VaguePinYinSettingActivity extends BaseActivity {

    VaguePinYinSettingBinding binding;
    DialogHelper dialogHelper;

    /**
     * Created in onCreate and read by hasChanges and saveSettings, so those methods depend on
     * onCreate having run.
     */
    VagueListAdapter shengmuAdapter;
    VagueListAdapter yunmuAdapter;
    VagueListAdapter yinjieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = VaguePinYinSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialogHelper = new DialogHelper();

        binding.titleBar.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmExit();
            }
        });

        binding.rvShengmu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each adapter receives the default rules and the saved rules, in that order.
        shengmuAdapter = new VagueListAdapter(getContext(), FuzzyRules.defaultShengmuRules(), FuzzyRules.savedShengmuRules());
        shengmuAdapter.setOnItemCheckedListener(new VagueListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked() {

            }
        });
        binding.rvShengmu.setAdapter(shengmuAdapter);

        binding.rvYunmu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        yunmuAdapter = new VagueListAdapter(getContext(), FuzzyRules.defaultYunmuRules(), FuzzyRules.savedYunmuRules());
        yunmuAdapter.setOnItemCheckedListener(new VagueListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked() {

            }
        });
        binding.rvYunmu.setAdapter(yunmuAdapter);

        binding.rvYinjie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        yinjieAdapter = new VagueListAdapter(getContext(), FuzzyRules.defaultYinjieRules(), FuzzyRules.savedYinjieRules());
        yinjieAdapter.setOnItemCheckedListener(new VagueListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked() {

            }
        });
        binding.rvYinjie.setAdapter(yinjieAdapter);

        // The listener is registered before setChecked, so restoring a stored "1" also shows the
        // details. CompoundButton fires only on an actual change, so the explicit setDetailVisible
        // call after setChecked covers the case where the switch stays off.
        binding.switchFuzzy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 关闭/开启详情
                setDetailVisible(b);
            }
        });
        // The switch is on only when the stored value is exactly "1"; "0" or any other string
        // leaves it off.
        binding.switchFuzzy.setChecked(UserPrefs.getCustomerFuzzySwitch().equals("1"));
        setDetailVisible(binding.switchFuzzy.isChecked());
    }

    /**
     * GONE rather than INVISIBLE, so the hidden lists take no layout space.
     */
    private void setDetailVisible(boolean visible) {
        if (visible) {
            // 显示
            binding.layoutDetail.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            binding.layoutDetail.setVisibility(View.GONE);
        }
    }

    /**
     * With no changes, the success dialog appears without a request, and closing it does not set
     * RESULT_OK.
     */
    public void submit(View view) {
        if (hasChanges()) {
            saveSettings();
        } else {
            dialogHelper.showSign(getContext(), "保存成功！", "好的", new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    VaguePinYinSettingActivity.this.finish();
                }
            });
        }
    }

    /**
     * The switch state and the checked items of all three lists are sent together, even when only
     * one changed and even when the switch is off.
     */
    private void saveSettings() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().updateFuzzyConfig(binding.switchFuzzy.isChecked(),
                shengmuAdapter.getCheckedItems(),
                yunmuAdapter.getCheckedItems(),
                yinjieAdapter.getCheckedItems(),
                new HttpManager.BaseCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onSuccess() {
                        // The same four values that were sent are written to UserPrefs. After
                        // this, hasChanges returns false until the user edits again.
                        UserPrefs.setCustomerFuzzySwitch(binding.switchFuzzy.isChecked() ? "1" : "0");
                        UserPrefs.setCustomerFuzzyYinjie(yinjieAdapter.getCheckedItems());
                        UserPrefs.setCustomerFuzzyYunmu(yunmuAdapter.getCheckedItems());
                        UserPrefs.setCustomerFuzzyShengmu(shengmuAdapter.getCheckedItems());

                        dialogHelper.showSign(getContext(), "保存成功！", "好的", new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View v) {
                                // RESULT_OK is set only when the user taps the dialog button, just
                                // before finishing.
                                VaguePinYinSettingActivity.this.setResult(Activity.RESULT_OK);
                                VaguePinYinSettingActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onServerError(int errorCode, String errorMsg) {
                        ToastUtil.showCenterToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.hide();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * When there are changes, "取消" just closes the dialog, while "返回" closes it and finishes,
     * dropping the edits.
     */
    private void confirmExit() {
        if (hasChanges()) {
            dialogHelper.showConfirmCancel(getContext(), "您还未保存本次设置，确认返回么？", "取消", "返回", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                    VaguePinYinSettingActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    private boolean hasChanges() {
        // The switch counts as changed when the stored value being "1" disagrees with the switch.
        // For example, a stored "0" with the switch on returns true.
        if (!(UserPrefs.getCustomerFuzzySwitch().equals("1") == binding.switchFuzzy.isChecked())) {
            return true;
        }
        // Each list check compares getCheckedItems() with the same UserPrefs getter that onSuccess
        // writes through the matching setter.
        if (!shengmuAdapter.getCheckedItems().equals(UserPrefs.getCustomerFuzzyShengmu())) {
            return true;
        }
        if (!yunmuAdapter.getCheckedItems().equals(UserPrefs.getCustomerFuzzyYunmu())) {
            return true;
        }
        if (!yinjieAdapter.getCheckedItems().equals(UserPrefs.getCustomerFuzzyYinjie())) {
            return true;
        }
        return false;
    }
}
