/*
 * Builds and runs the home screen: it shows the account name, avatar, grade and VIP badge, and
 * wires each function tile to its screen or to a mini program. Account and grade data come from
 * UserPrefs, SessionData and UserSubInfoManager; the must-recite tile comes from a server
 * recommend list. EventBus events refresh these parts later. The scan tile goes through a
 * camera-permission flow that spans a pre-prompt dialog, the system prompt,
 * onRequestPermissionsResult and a return from system settings. The view binding is the state all
 * of these share; it is null before onCreateView and after onDestroy.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.Recommend;
import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.ld.LdListActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.MustReciteListActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.ReciteListActivity;
import cn.dralabex.studyhelper.xsapp.function.scan.ScanQRCodeActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.TxListActivity;
import cn.dralabex.studyhelper.xsapp.function.wkjy.WkjyListActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzl.XXZLListActivity;
import cn.dralabex.studyhelper.xsapp.function.yytl.YYTLListActivity;
import cn.dralabex.studyhelper.xsapp.function.zskp.ZSKPListActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AdvManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeCallback;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.FragmentHomeBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.wxapi.WxApi;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页卡片
 */
public class MainFragment extends Fragment {
    /**
     * Shared instance handed out by getInstance; it is created on the first call and reused after
     * that.
     */
    private static MainFragment instance;
    Logger logger = Logger.getLogger(getClass());

    // 必背标题
    public static String mustReciteTitle;


    /**
     * Set in onCreateView and cleared in onDestroy. Network callbacks can return after that, so every
     * callback checks it for null before touching a view.
     */
    private FragmentHomeBinding binding;

    
    /**
     * Lazily creates the shared fragment, then returns that same object on every later call.
     */
    public static MainFragment getInstance() {
        if (instance == null) {
            instance = new MainFragment();
        }
        return instance;
    }

    /**
     * 更新必背入口
     */
    private void updateMustReciteEntry() {
        // Asks the server for the recommend list; the outcome arrives later through the callbacks
        // below, each of which checks binding first.
        HttpManager.getInstance().fetchRecommendList(new HttpManager.RecommendCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int errorCode, String message) {
                // On a server error the entry keeps its default icon; visibility and title are
                // left as they were.
                if (binding != null) {
                    binding.ivFunctionMust.setImageResource(R.mipmap.icon_must);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetworkError() {
                if (binding != null) {
                    binding.ivFunctionMust.setImageResource(R.mipmap.icon_must);
                }
            }

            @Override
            public void onRecommends(List<Recommend> recommendList) {
                // Records whether the list held a must-recite item; an empty list leaves this
                // false and hides the tile below.
                boolean findItem = false;
                for (Recommend item : recommendList) {
                    // An item matches only when its jump type is "1" and its jump URL is
                    // "MUST_BS"; the break means only the first match is used.
                    if (item.getJumpType().equals("1") && item.getJumpUrl().equals("MUST_BS")) {
                        findItem = true;
                        // 名字
                        if (binding != null) {
                            binding.tvMustBs.setText(item.getName());
                            // 必备标题
                            mustReciteTitle = UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + item.getName();
                            // 入口图片
                            if ("PRIMARY".equals(UserSubInfoManager.getInstance().getGradeSemesterInfo().getSemesterShortName())) {
                                binding.ivFunctionMust.setImageResource(R.mipmap.icon_paimary);
                            } else if (("JUNIOR_MIDDLE".equals(UserSubInfoManager.getInstance().getGradeSemesterInfo().getSemesterShortName()))) {
                                binding.ivFunctionMust.setImageResource(R.mipmap.icon_must_junior);
                            } else if (("HIGH_SCHOOL".equals(UserSubInfoManager.getInstance().getGradeSemesterInfo().getSemesterShortName()))) {
                                binding.ivFunctionMust.setImageResource(R.mipmap.icon_must_high_school);
                            }
                        }
                        break;
                    }
                }
                // 根据是否显示隐藏必背
                if (binding != null) {
                    // Shows the must-recite tile only when a matching item was found, so the entry
                    // follows the server list.
                    if (findItem) {
                        binding.llBbgs.setVisibility(View.VISIBLE);
                    } else {
                        binding.llBbgs.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Account type 1 takes the logged-in branch; any other value is drawn as a guest.
        if (binding != null) {
            if (1 == UserPrefs.getAccountType()) {
                // 账号姓名
                String accountName = SessionData.getUserIdSuffix();
                binding.tvAccountName.setText(accountName);
                // 账号姓名2
                binding.tvAccountName2.setText(accountName);
                // 账号头像
                String headUrl = UserPrefs.getAccountHeadUrl();
                // An empty or null head URL falls back to the built-in avatar instead of asking
                // Glide to load it.
                if (!TextUtils.isEmpty(headUrl)) {
                    GlideHelper.loadUrlWithColorPlaceholder(getContext(),headUrl,1,binding.rivHead);
                } else {
                    binding.rivHead.setImageResource(R.mipmap.icon_head);
                }
                // 年级和学期名字
                binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
                // 入口图标
                updateMustReciteEntry();
                // vip更新
                updateVipState();
            } else {
                // 账号姓名
                binding.tvAccountName.setText("游客");
                // 账号头像
                binding.rivHead.setImageResource(R.mipmap.icon_head);
                // Guests get no VIP row, and the plain name view is shown instead.
                binding.rlVipName.setVisibility(View.GONE);
                binding.tvAccountName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新vip状态
     */
    private void updateVipState() {
        // VIP state "1" shows the VIP badge and "2" the SVIP badge, with the name inside the VIP
        // row; any other value shows the plain name. It reads binding without a null check, so
        // callers need a live view.
        if ("1".equals(UserPrefs.getVipState())) {  // vip
            binding.rlVipName.setVisibility(View.VISIBLE);
            binding.ivVip.setImageResource(R.mipmap.ic_head_vip);
            binding.tvAccountName.setVisibility(View.GONE);
        } else if ("2".equals(UserPrefs.getVipState())) {  // svip
            binding.rlVipName.setVisibility(View.VISIBLE);
            binding.ivVip.setImageResource(R.mipmap.ic_head_svip);
            binding.tvAccountName.setVisibility(View.GONE);
        } else {
            binding.rlVipName.setVisibility(View.GONE);
            binding.tvAccountName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dialog used for all three permission prompts; it is created in onCreate, before any click
     * can reach it.
     */
    private DialogHelper permissionDialog;
    /**
     * A single request code serves both the runtime permission request and the return from the
     * settings page, so both result handlers test for it.
     */
    private static final int REQ_SCAN_QR_CODE = 995;

    /**
     * Opens the scanner when the camera is already granted; otherwise asks the system, and the
     * answer comes back in onRequestPermissionsResult.
     */
    private void checkCameraAndScan() {
        int hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            startScanActivity();
        } else {
            // 没有权限，申请权限。
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_SCAN_QR_CODE);
        }
    }

    /**
     * Entry point of the scan flow. An explanation dialog is shown before the system prompt, and
     * only "同意并获取" goes on to checkCameraAndScan.
     */
    private void ensureCameraPermission() {
        int hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            checkCameraAndScan();
        } else {
            // 使用dialog的方式提示用户是否授予权限
            String purpose = String.format(SessionData.permissionPurposePrompt, "相机", "使用相机拍摄照片");
            permissionDialog.showConfirmCancel(getContext(), purpose, "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismissConfirmCancel();
                    // 请求授权
                    checkCameraAndScan();
                }
            });
        }
    }

    private void startScanActivity() {
        // 跳转到指定页面
        startActivity(new Intent(getContext(), ScanQRCodeActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The third argument is false because the fragment returns the root and the framework
        // attaches it.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; clearing binding afterwards makes late network
        // callbacks skip their view updates.
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Reports an event each time the fragment becomes visible again; hiding it reports
            // nothing.
            AliyunLogReporter.getInstance().reportEvent("BXS1", "");
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_SCAN_QR_CODE) {
            // An empty result array, which the system returns when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限申请成功则继续转向后面逻辑
                startScanActivity();
            } else {
                // 权限申请失败
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    // 勾选“不再询问”选项之后
                    // 提示用户到权限管理里面修改
                    String purpose = String.format(SessionData.permissionPromptWithFeature, "相机", "扫一扫");
                    permissionDialog.showConfirmCancel(getContext(), purpose, "取消", "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 点击取消
                                    AliyunLogReporter.getInstance().reportEvent("BXS36", "");
                                    permissionDialog.dismissConfirmCancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS37", "");
                                    // 点击去设置
                                    permissionDialog.dismissConfirmCancel();
                                    // This action opens this app's own detail page in the system
                                    // settings. The request code brings control back to
                                    // onActivityResult, which checks again.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                    // Started for a result so that onActivityResult re-checks the
                                    // permission once the user comes back.
                                    startActivityForResult(intent, REQ_SCAN_QR_CODE);
                                }
                            });
                } else {
                    // 申请权限被拒绝
                    String purpose = String.format(SessionData.permissionRequestPrompt, "相机", "扫一扫");
                    permissionDialog.showConfirmCancel(getContext(), purpose, "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS34", "");
                            permissionDialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS35", "");
                            // 点击继续使用
                            permissionDialog.dismissConfirmCancel();
                            checkCameraAndScan();
                        }
                    });
                }
            }
        }

        // Called for every request code, after this fragment has handled its own code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-reads the grade name on every resume so the label matches the grade stored in
        // UserSubInfoManager.
        if (binding != null) {
            binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Called every time the fragment stops; AdvManager.start is called from the upgrade
        // callbacks in onActivityCreated.
        AdvManager.disablePopups();
        super.onStop();
    }

    /**
     * Delivered on the main thread, so view updates are allowed here. Keys other than the three
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            // 刷新头像。
            refreshUserInfo();

        } else if ("EVENT_REFRESH_GRADE".equals(keyValue.getKey())) {
            // 刷新年级
            binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            // 入口图标
            updateMustReciteEntry();
        } else if ("EVENT_VIP_STATE_UPDATE".equals(keyValue.getKey())) {
            // vip更新
            updateVipState();
        }
    }

    /**
     * Runs after onCreateView, so binding is set here. Shows the user info, sets every tile
     * listener, starts the upgrade check and sizes the two mini-program tiles.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 刷新用户信息
        refreshUserInfo();
        // The debug row is hidden on every run.
        binding.llDebug.setVisibility(View.GONE);
        binding.llLinkScan.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick (View view){
                logger.debug("点击扫一扫");
                AliyunLogReporter.getInstance().reportEvent("BXS33", "");
                // Logged-in users go on to the camera permission flow; guests are sent to
                // one-click login with "扫一扫" as the source label.
                if (1 == UserPrefs.getAccountType()) {
                    ensureCameraPermission();
                } else {
                    // 显示进度对话框
                    ProgressDialogUtil.show(getContext());
                    // 立即登录
                    LoginAuthManager.getInstance().startOneClickLogin("扫一扫");
                    // 取消进度对话框
                    ProgressDialogUtil.hide();
                }
            }
        });

        binding.llLinkKf.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Each tile below first reports its own event and then opens its screen, with
                // debounced clicks.
                AliyunLogReporter.getInstance().reportEvent("BXS7", "");
                logger.debug("点击联系客服");
                CustomerActivity.start(getContext());
            }
        });

        // 点击背诵
        binding.llRecite.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS8", "");
                startActivity(new Intent(getContext(), ReciteListActivity.class));
            }
        });
        // 点击听写
        binding.llTx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS9", "");
                startActivity(new Intent(getContext(), TxListActivity.class));
            }
        });

        // 知识卡片
        binding.llZskp.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS10", "");
                startActivity(new Intent(getContext(), ZSKPListActivity.class));
            }
        });

        binding.llScbDyz.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS12", "");
                startActivity(new Intent(getContext(), XXZLListActivity.class));
            }
        });

        binding.llYytl.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS13", "");
                startActivity(new Intent(getContext(), YYTLListActivity.class));
            }
        });

        // 必背
        binding.llBbgs.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS11", "");
                // mustReciteTitle is set only when updateMustReciteEntry finds the item, so before
                // that the extra is null.
                startActivity(new Intent(getContext(), MustReciteListActivity.class).putExtra("title", mustReciteTitle));
            }
        });

        // 点击年级
        binding.llSelectGrade.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // 选择年级
                UserSubInfoManager.getInstance().showSelectGradeDialog(getContext(), getActivity(), new GradeSelectListener() {
                    @Override
                    public void onGradeSaved() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // 是否显示新功能小图标
        if (UserPrefs.isLdNew() == true) {
            binding.ivLdNew.setVisibility(View.GONE);
        } else {
            binding.ivLdNew.setVisibility(View.VISIBLE);
        }

        binding.llLd.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS194", "");
                startActivity(new Intent(getContext(), LdListActivity.class));

                // 隐藏新功能小图标
                binding.ivLdNew.setVisibility(View.GONE);
                UserPrefs.setLdNew(true);
            }
        });

        // 背宝文言文
        binding.llBg.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS233", "");
                // Opening the mini program needs a logged-in account; guests are sent to one-click
                // login with the tile name as the source label.
                if (1 == UserPrefs.getAccountType()) {
                    WxApi.openWywMiniProgram(getContext());
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("背宝文言文");
                    ProgressDialogUtil.hide();
                }
            }
        });

        // 背宝背单词
        binding.llBgBdc.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS580", "");
                if (1 == UserPrefs.getAccountType()) {
                    WxApi.openOriginalMiniProgram(getContext());
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("背宝背单词");
                    ProgressDialogUtil.hide();
                }
            }
        });

        binding.llWkjy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS266", "");
                WkjyListActivity.start(getContext(), "0");
            }
        });

        // 更新必背入口
        updateMustReciteEntry();



        // 检测版本更新
        UpgradeManager.getInstance().fetchUpgradeInfo(new UpgradeCallback() {
            @Override
            public void onInfoLoaded(UpgradeInfo info) {
                // 启动
                AdvManager.start(getContext());
            }

            @Override
            public void onError() {
                // 启动广告
                AdvManager.start(getContext());
            }
        });

        // binding.llBg 这个布局的布局参数
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) binding.llBg.getLayoutParams();
        if (TextUtils.isEmpty(SysConfig.getString("WYW_XUSHICI_WCT_MINI_ORIGINAL_ID",""))) {
            // 占0列
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 0, 1.0F /* weight */);
        } else {
            // 占1列
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 1.0F /* weight */);
        }
        // 背单词
        GridLayout.LayoutParams bdcLayoutParams = (GridLayout.LayoutParams) binding.llBgBdc.getLayoutParams();
        // Same rule for the word-study tile, using its own config key.
        if (TextUtils.isEmpty(SysConfig.getString("BB_ENWORD_XUSHICI_WCT_MINI_ORIGINAL_ID",""))) {
            // 占0列
            bdcLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 0, 1.0F /* weight */);
        } else {
            // 占1列
            bdcLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, 1.0F /* weight */);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Coming back from settings does not report the new state, so the permission is checked
        // again; if it is still denied, the system prompt is requested once more.
        if (requestCode == REQ_SCAN_QR_CODE) {
            // 选择设置授权权限回来
            // 检查权限
            checkCameraAndScan();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registers for EventBus so onBaseEvent gets refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        permissionDialog = new DialogHelper();
    }
}
