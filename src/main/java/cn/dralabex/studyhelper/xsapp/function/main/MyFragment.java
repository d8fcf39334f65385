/*
 * Builds the "me" tab. It shows the account header, VIP or SVIP state, the balance and the app
 * version, and opens other screens from rows on the page. The fragment is created in onCreate, its
 * view is inflated and subscribed to EventBus in onCreateView, and listeners are wired and the
 * first header fill runs in onActivityCreated. After that, pull-to-refresh, the visibility hint
 * and EventBus events each redraw part of the page. Every redraw and network callback depends on
 * the shared binding, which is non-null only between onCreateView and onDestroyView, so each one
 * checks it first.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;
import cn.dralabex.studyhelper.xsapp.function.about.AboutAppActivity;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.about.FeedBackActivity;
import cn.dralabex.studyhelper.xsapp.function.about.RechargeActivity;
import cn.dralabex.studyhelper.xsapp.function.about.ReportActivity;
import cn.dralabex.studyhelper.xsapp.function.about.YQHYActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.MyCorrectionBookActivity;
import cn.dralabex.studyhelper.xsapp.function.login.UserInfoActivity;
import cn.dralabex.studyhelper.xsapp.function.setting.SettingsActivity;
import cn.dralabex.studyhelper.xsapp.function.vip.VipMainV220Activity;
import cn.dralabex.studyhelper.xsapp.function.zskp.MyZSDListActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeCallback;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeManager;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.ClipboardUtil;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullToLoadMoreLayout;

import app.ui.binding.FragmentMeBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import app.paths.SessionData;

import java.util.Date;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc  : 我的页面
 */
public class MyFragment extends Fragment {

    Logger logger = Logger.getLogger(getClass());
    /**
     * Cached by getInstance for the life of the process, so every caller of getInstance shares
     * this one fragment and all its fields.
     */
    private static MyFragment instance;
    /**
     * Assigned in onCreate.
     */
    private DialogHelper sessionHelper;
    //记录每次刷新开始的时间，刷新过快时延迟结束
    private long lastRefreshTime;
    /**
     * Builds the fragment on the first call and hands back the same object on every later call.
     */
    public static MyFragment getInstance() {
        if (null == instance) {
            instance = new MyFragment();
        }
        return instance;
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so async callbacks and events that arrive
     * after the view is gone must test it for null before touching any view.
     */
    private FragmentMeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The EventBus registration that follows is tied to the view's lifetime, not the
        // fragment's, so onBaseEvent only fires while a view exists.
        binding = FragmentMeBinding.inflate(inflater, container, false);
        //在这个位置进行订阅方法的注册
        EventBus.getDefault().register(this);//注册
        View view = binding.getRoot();
        return view;
    }
    /**
     * 销毁布局
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setMenuVisibility(true);
        // Matches the register call in onCreateView; if one side were removed, the next
        // onCreateView would register twice or events would reach a fragment with no view.
        EventBus.getDefault().unregister(this);//注销
        // Clearing the reference makes every later callback take its null branch instead of
        // writing to a destroyed layout.
        binding = null;//解除绑定
    }

    /**
     * 参数为 false 时刷新数据并检查版本更新
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The refresh and the upgrade check run only when the hint is false; a true hint only
        // reaches super.
        if (!isVisibleToUser) {
            refreshData();
            // onError does nothing, so on a failed check the version and "new" labels keep
            // whatever visibility they last had.
            UpgradeManager.getInstance().fetchUpgradeInfo(new UpgradeCallback() {
                @Override
                public void onError() {

                }

                @Override
                public void onInfoLoaded(UpgradeInfo upgradeInfo) {
                    // The upgrade result can arrive after onDestroyView, so the null check keeps
                    // it from touching a released layout.
                    if (null != binding) {
                        // Exactly one of the two labels ends up visible: the "new" marker when an
                        // upgrade exists, otherwise the plain version text.
                        if (upgradeInfo.isUpgrade()) {
                            binding.tvAppVersion.setVisibility(View.GONE);
                            binding.tvAppNew.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvAppNew.setVisibility(View.GONE);
                            binding.tvAppVersion.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    //接收刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // The constant is compared first so a null key matches nothing instead of throwing. Keys
        // that match none of the three branches are ignored.
        if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            refreshUserInfo();
        } else if ("EVENT_REFRESH_SZ".equals(event.getKey())) {
            if (null != binding) {
                // String concatenation turns the value into text, so a null value is shown as
                // "null".
                binding.tvSz.setText("" + event.getValue());
            }
        } else if ("EVENT_VIP_STATE_UPDATE".equals(event.getKey())) {
            //会员状态发生了改变，刷新会员状态
            refreshVipState();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only pulling down is allowed on the top area. Each pull calls refreshData, and
        // refreshData must end the spinner with refreshFinish on every path, or the pull stays
        // open.
        binding.clTop.setCanPullDown(true);//设置为true 表示可以下拉刷新
        binding.clTop.setCanPullUp(false);
        binding.ptrlList.setRefreshEnabled(true);
        binding.ptrlList.setOnRefreshListener(new PullToLoadMoreLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToLoadMoreLayout pullToLoadLayout) {
                //下拉刷新
                logger.debug("我的页面下拉刷新");
                AliyunLogReporter.getInstance().reportEvent("BXS132", "");
                refreshData();
            }
            @Override
            public void onLoadMore(PullToLoadMoreLayout pullToLoadLayout) {
            }
        });
        // Fills the header once when the view is ready. Later fills come through the refresh
        // events.
        refreshUserInfo();
        binding.llAccountInfo.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // An account type of 1 counts as logged in and opens the profile. Any other value
                // starts the one-click login flow with a label that names the row that was tapped.
                int accountType = UserPrefs.getAccountType();
                logger.debug("点击个人信息按钮 AccountType:" + accountType);
                if (1 == accountType) {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS265", "");
                    // The progress dialog is shown just before the login call and hidden right
                    // after it returns.
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("我的页面的个人信息");
                    ProgressDialogUtil.hide();
                }
            }
        });
        // The "open VIP" panel and the renew panel below both open the VIP screen, each with its
        // own source tag. Both report BXS135 with the page name after their own event.
        binding.clVipStateNormal.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS133", "");
                logger.debug("我的界面点击开通会员");
                VipMainV220Activity.startVip(getContext(), "SELF_OPEN");
                //点击会员相关按钮
                AliyunLogReporter.getInstance().reportEvent("BXS135", "我的");
            }
        });
        binding.clVipStateVip.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS134", "");
                logger.debug("我的界面点击VIP续费");
                VipMainV220Activity.startVip(getContext(), "SELF_RENEW");
                AliyunLogReporter.getInstance().reportEvent("BXS135", "我的");
            }
        });

        // The two SVIP buttons differ only in the event code and the source tag passed to
        // startSvip.
        binding.btnSvipOpen.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS359", "");
                logger.debug("我的界面点击SVIP续费");
                VipMainV220Activity.startSvip(getContext(), "MY_INFO_BUY_SVIP");
                //点击会员相关按钮
                AliyunLogReporter.getInstance().reportEvent("BXS135", "我的");
            }
        });
        binding.btnUpSvip.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS358", "");
                logger.debug("我的界面点击升级SVIP");
                VipMainV220Activity.startSvip(getContext(), "MY_INFO_UPGRADE_SVIP");
                //点击会员相关按钮
                AliyunLogReporter.getInstance().reportEvent("BXS135", "我的");
            }
        });



        // Uses the same login gate as the profile row: account type 1 opens the list, and anyone
        // else is sent to one-click login.
        binding.llMyZsd.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("我的界面进入我的知识点");
                if (1 == UserPrefs.getAccountType()) {
                    Intent intent = new Intent(getContext(), MyZSDListActivity.class);
                    startActivity(intent);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("我的页面的我的知识点");
                    ProgressDialogUtil.hide();
                }
            }
        });
        // The same login gate protects the correction book.
        binding.llMyCorrection.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("我的界面进入我的错题本");
                if (1 == UserPrefs.getAccountType()) {
                    Intent intent = new Intent(getContext(), MyCorrectionBookActivity.class);
                    startActivity(intent);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("我的页面的我的错词本");
                    ProgressDialogUtil.hide();
                }
            }
        });

        // The recharge screen opens with no login check, unlike the gated rows.
        binding.llReadSz.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("我的界面进入充值");
                Intent intent = new Intent(getContext(), RechargeActivity.class);
                startActivity(intent);
            }
        });

        binding.llLxkf.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                //我的页面客服统计
                AliyunLogReporter.getInstance().reportEvent("BXS226", "");
                CustomerActivity.start(getContext());
            }
        });


        // The settings row is gated by login in the same way.
        binding.llSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (1 == UserPrefs.getAccountType()) {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    startActivity(intent);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("我的页面的设置");
                    ProgressDialogUtil.hide();
                }
            }
        });
        binding.llAbout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(getContext(), AboutAppActivity.class);
                startActivity(intent);
            }
        });
        binding.llFeedBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
        binding.llToComment.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Hands the activity to AppUtil to open the app market. onActivityResult at the
                // end of this class logs a matching result code.
                AppUtil.gotoMarketForActivity(getActivity());
            }
        });

        binding.llReport.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(getContext(), ReportActivity.class);
                startActivity(intent);
            }
        });
        binding.llToYqhy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(getContext(), YQHYActivity.class);
                startActivity(intent);
            }
        });

        // This listener is a plain OnClickListener, not a debounced one, so fast repeated taps
        // each copy the id and each show the toast.
        binding.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClipboard(getContext(), UserPrefs.getAccountUserId());
                ToastUtil.showCenterToast("复制成功");
            }
        });
        // The version text is set here. Whether it or the "new" marker is visible is decided later
        // by the upgrade callback.
        binding.tvAppVersion.setText("版本号2.7.0");

    }

    /**
     * 刷新用户信息界面
     */
    private void refreshUserInfo() {
        // Called both from setup and from EventBus events, so it does nothing once the view is
        // destroyed.
        if (binding != null) {
            if (1 == UserPrefs.getAccountType()) {
                binding.rlVipName.setVisibility(View.VISIBLE);
                binding.tvAccountName.setVisibility(View.GONE);
                String desc = SessionData.getUserIdSuffix();
                binding.tvAccountName2.setText(desc);

                String headUrl = UserPrefs.getAccountHeadUrl();
                if (!TextUtils.isEmpty(headUrl)) {
                    GlideHelper.loadUrlWithColorPlaceholder(getContext(), headUrl, 3, binding.ivHead);
                } else {
                    binding.ivHead.setImageResource(R.mipmap.ic_head_mine);
                }
                // The balance request is sent with no callback, so nothing here waits for it or
                // handles its failure.
                AccountManager.getInstance().fetchRemainedSongZi(null);
                binding.clReadSz.setVisibility(View.VISIBLE);
                binding.tvUserid.setText("用户ID：" + UserPrefs.getAccountUserId());
                // Lets refreshVipState pick which of the three membership panels to show for a
                // logged-in user.
                refreshVipState();
            } else {
                // A logged-out user gets all three membership panels and the balance row hidden,
                // the balance text reset to "--", and the default avatar.
                binding.tvAccountName.setVisibility(View.VISIBLE);
                binding.rlVipName.setVisibility(View.GONE);
                binding.clVipStateNormal.setVisibility(View.GONE);
                binding.clVipStateVip.setVisibility(View.GONE);
                binding.clVipStateSvip.setVisibility(View.GONE);
                binding.clReadSz.setVisibility(View.GONE);
                binding.tvAccountName.setVisibility(View.VISIBLE);
                binding.tvSz.setText("--");
                binding.tvAccountName.setText("未登录");
                binding.ivHead.setImageResource(R.mipmap.ic_head_mine);
            }
        }

    }
    /**
     * 刷新会员状态相关显示
     */
    private void refreshVipState() {
        if (binding != null) {
            // State "1" shows the VIP panel and state "2" the SVIP panel. Null or any other value
            // falls to the normal panel. The constant is compared first, so a null state does not
            // throw.
            if ("1".equals(UserPrefs.getVipState())) {
                binding.clVipStateNormal.setVisibility(View.GONE);
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.mipmap.ic_me_vip_state);
                binding.clVipStateSvip.setVisibility(View.GONE);
                binding.clVipStateVip.setVisibility(View.VISIBLE);
                // The stored expiry is passed to new Date(long), which reads it as milliseconds
                // since the epoch, and the formatted date fills the "%s到期" pattern.
                binding.tvVipTime.setText(String.format("%s到期", DateUtils.formatDotDate(new Date(UserPrefs.getVipExpireTime()))));
            } else if ("2".equals(UserPrefs.getVipState())) {
                binding.clVipStateNormal.setVisibility(View.GONE);
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivVip.setImageResource(R.mipmap.ic_me_svip_state);
                binding.clVipStateVip.setVisibility(View.GONE);
                binding.clVipStateSvip.setVisibility(View.VISIBLE);
                binding.tvSvipTime.setText(String.format("%s到期", DateUtils.formatDotDate(new Date(UserPrefs.getVipExpireTime()))));
            } else {
                binding.ivVip.setVisibility(View.GONE);
                binding.clVipStateNormal.setVisibility(View.VISIBLE);
                binding.clVipStateVip.setVisibility(View.GONE);
                binding.clVipStateSvip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 拉取一次信息数据
     */
    private void refreshData() {
        if (binding != null) {
            //只有登录用户才会去刷新
            if (1 == UserPrefs.getAccountType()) {
                // The start time is recorded before the request is sent. onSuccess measures the
                // elapsed time against it.
                lastRefreshTime = System.currentTimeMillis();
                AccountManager.getInstance().fetchRemainedSongZi(new HttpManager.BaseCallback() {
                    @Override
                    public void onSuccess() {
                        // If the response comes within one second, the spinner is closed after a
                        // further full second. For example, a reply at 300 ms closes the spinner
                        // at about 1300 ms. A reply at 1500 ms closes it at once.
                        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
                            new Handler().postDelayed(new Runnable() { //距上次刷新不足1秒时延迟1秒结束
                                @Override
                                public void run() {
                                    // The delayed close can run after onDestroyView, so binding is
                                    // tested again inside the runnable.
                                    if (binding != null) {
                                        binding.ptrlList.refreshFinish(0);
                                    }
                                }
                            }, 1000);
                        } else { //否则直接结束刷新
                            if (binding != null) {
                                binding.ptrlList.refreshFinish(0);
                            }
                        }
                    }

                    @Override
                    public void onServerError(int code, String desc) {
                        //友好提示
                        ToastUtil.showCenterToast(desc);
                        if (binding != null) {
                            // Both error paths close the spinner with 1, while the success path
                            // uses 0, so the layout can tell failure from success.
                            binding.ptrlList.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                        if (binding != null) {
                            binding.ptrlList.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                //向后台查询会员信息
                VipHelper.syncVipInfo();
            } else {
                // With no logged-in user there is nothing to fetch, so the spinner simply closes
                // with a success code after one second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != binding) {
                            binding.ptrlList.refreshFinish(0);
                        }
                    }
                }, 1000);
            }

        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is thrown away; only the call's side effects matter, and they
        // happen before any click handler uses the manager.
        LoginAuthManager.getInstance();

        sessionHelper = new DialogHelper();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is compared with AppUtil.defaultQuality, and when it matches, only the
        // result code is logged.
        if (requestCode == AppUtil.defaultQuality) {
            logger.debug("评论结果：" + resultCode);
        }
    }
    
}
