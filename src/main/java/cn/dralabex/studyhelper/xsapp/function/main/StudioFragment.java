/*
 * Drives the study tab: fills an account header from stored login and VIP state, shows the grade
 * name, wires the study, scan, support and grade-picker entries, and runs the camera permission
 * flow before opening the QR scanner. The view binding, dialog helper and network receiver are
 * shared state across the lifecycle callbacks. onCreate registers with the default EventBus and
 * creates the dialog helper before any view exists, and onDestroy unregisters. onActivityCreated
 * fills the view, sets click handlers and registers the connectivity receiver, which onDestroyView
 * unregisters. KeyValue events refresh the header, grade, VIP badge or ad strip by key.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.scan.ScanQRCodeActivity;
import cn.dralabex.studyhelper.xsapp.function.studio.StudioTabActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AdvManager;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.NetworkUtils;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.ui.binding.FragmentStudioBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.paths.SessionData;
import app.paths.SysConfig;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Study tab with the account header, grade, study entries and links. It reacts to KeyValue events
 * from the default EventBus and to connectivity broadcasts.
 */
public class StudioFragment extends Fragment {
	Logger logger = Logger.getLogger(getClass());

	/**
	 * Creates the shared instance lazily on the first call and keeps it in a static field, so
	 * later calls return that same object.
	 */
	public static StudioFragment getInstance() {
		if (instance == null) {
			instance = new StudioFragment();
		}
		return instance;

	}

	private FragmentStudioBinding binding;
	private static StudioFragment instance;

	/**
	 * Set in onCreate and shared by every permission dialog, which each show and later dismiss a
	 * confirm/cancel pair through it.
	 */
	private DialogHelper dialogHelper;



	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned root to the
		// container itself.
		binding = FragmentStudioBinding.inflate(inflater,container,false);

		return binding.getRoot();
	}
	/**
	 * Account type 1 is treated as logged in: both name views get the user id suffix, the head
	 * comes from the stored URL or the default icon, the grade name is shown, and refreshVipState
	 * then decides which name view stays visible. Any other type shows the guest label and hides
	 * the VIP row.
	 */
	private void refreshUserInfo() {
		if (binding != null) {
			if (1 == UserPrefs.getAccountType()) {
				// 登录状态
				String mobieStr = SessionData.getUserIdSuffix();
				binding.tvAccountName.setText(mobieStr);
				binding.tvAccountName2.setText(mobieStr);

				String headUrl = UserPrefs.getAccountHeadUrl();
				if (!TextUtils.isEmpty(headUrl)) {
					GlideHelper.loadUrlWithColorPlaceholder(getContext(), headUrl, 1, binding.rivHead);
				} else {
					binding.rivHead.setImageResource(R.mipmap.icon_head);
				}
				binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
				// Runs last because it sets tvAccountName's visibility, which the logged-in branch
				// above leaves untouched.
				refreshVipState();
			} else {
				// 游客状态
				binding.tvAccountName.setText("游客");
				binding.rivHead.setImageResource(R.mipmap.icon_head);
				// 隐藏VIP相关信息
				binding.rlVipName.setVisibility(View.GONE);
				binding.tvAccountName.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * VIP state "1" and "2" both show the badge row, each with its own icon, and hide the plain
	 * name. Any other value, including null, hides the row and shows the plain name, since the
	 * string literal is the receiver of equals.
	 */
	private void refreshVipState() {
		if ("1".equals(UserPrefs.getVipState())) {// 会员
			binding.rlVipName.setVisibility(View.VISIBLE);
			binding.ivVip.setImageResource(R.mipmap.ic_head_vip);
			binding.tvAccountName.setVisibility(View.GONE);
		} else if ("2".equals(UserPrefs.getVipState())) {// 超级会员
			binding.rlVipName.setVisibility(View.VISIBLE);
			binding.ivVip.setImageResource(R.mipmap.ic_head_svip);
			binding.tvAccountName.setVisibility(View.GONE);
		} else {
			binding.rlVipName.setVisibility(View.GONE);
			binding.tvAccountName.setVisibility(View.VISIBLE);
		}


	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the bus stops delivering KeyValue events to
		// this fragment.
		EventBus.getDefault().unregister(this);
		// From here on the view fields are gone. refreshUserInfo and the onResume override test binding
		// for null.
		binding = null;
	}



	/**
	 * One request code serves both the permission request and the settings screen result, so both
	 * callbacks lead back into ensureCameraPermission.
	 */
	private static final int REQUEST_CODE_SCAN = 995;
	/**
	 * Opens the scanner at once if the camera is already granted. Otherwise it asks the system,
	 * and the answer arrives in onRequestPermissionsResult.
	 */
	private void ensureCameraPermission() {
		if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			// 进行扫码
			openScanner();
		} else {
			// 授权申请

			requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CODE_SCAN);
		}
	}





	/**
	 * Entry point from the scan link. Without the permission, it first shows a purpose dialog
	 * built from SessionData.permissionPurposePrompt, and only the confirm button goes on to the
	 * system request.
	 */
	private void showCameraPermissionDialog() {
		if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			// 已经有权限
			ensureCameraPermission();
		} else {
			// 没有权限
			String msg = String.format(SessionData.permissionPurposePrompt,"相机","使用相机拍摄照片");

			dialogHelper.showConfirmCancel(getContext(), msg, "取消", "同意并获取", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogHelper.dismissConfirmCancel();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogHelper.dismissConfirmCancel();
					ensureCameraPermission();//提交授权，触发系统弹框
				}
			});





		}
	}

	private void openScanner(){
		Intent intent = new Intent(getContext(), ScanQRCodeActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// On return from the app settings screen, the permission is checked again: if granted the
		// scanner opens, otherwise the system request repeats.
		if (requestCode == REQUEST_CODE_SCAN) {
			ensureCameraPermission();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// An empty grantResults counts as a denial.
		if (requestCode == REQUEST_CODE_SCAN) {
			if (grantResults.length > 0 && grantResults[0] ==
					PackageManager.PERMISSION_GRANTED) {// 选择允许进行扫码
				openScanner();
			} else {

				// If a rationale may be shown, the user denied but can still be asked, so a second
				// dialog offers to request again. If not, the system will no longer prompt, and
				// the dialog sends the user to the app's settings page instead.
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {// 拒绝
					// 二次申请
					String msg = String.format(SessionData.permissionRequestPrompt,"相机","扫一扫");
					dialogHelper.showConfirmCancel(getContext(), msg, "取消", "下一步", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AliyunLogReporter.getInstance().reportEvent("BXS34","");
							dialogHelper.dismissConfirmCancel();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AliyunLogReporter.getInstance().reportEvent("BXS35","");
							dialogHelper.dismissConfirmCancel();
							// 重新申请
							ensureCameraPermission();
						}
					});



				} else {// 禁止再次询问
					// 弹框提示：请在系统设置里打开相机权限。
					String msg = String.format(SessionData.permissionPromptWithFeature,"相机","扫一扫");
					dialogHelper.showConfirmCancel(getContext(), msg, "取消", "去设置", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AliyunLogReporter.getInstance().reportEvent("BXS36","");
							dialogHelper.dismissConfirmCancel();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AliyunLogReporter.getInstance().reportEvent("BXS37","");
							dialogHelper.dismissConfirmCancel();
							// 去手动打开设置
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);// 进入设置界面
							// The "package" URI points the details screen at this app rather than
							// at the settings list.
							intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
							// Started for a result with REQUEST_CODE_SCAN, so onActivityResult
							// re-checks the camera when the user comes back.
							startActivityForResult(intent, REQUEST_CODE_SCAN);
						}
					});



				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Reacts to every connectivity broadcast, but refreshes the ad strip only when NetworkUtils
	 * reports a usable network. Broadcasts about a lost connection change nothing.
	 */
	public class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (NetworkUtils.isNetworkAvailable(getContext())) {
				binding.llAdv.refreshAds();
			}
		}
	}

	/**
	 * Created and registered in onActivityCreated. It stays null until then, which the
	 * onDestroyView override checks for.
	 */
	private NetworkReceiver networkReceiver;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		if (binding != null) {
			// Re-reads the grade name each time the tab resumes, so a grade saved elsewhere shows
			// on return.
			binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		AdvManager.disablePopups();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Unregisters through the same activity it was registered with, before the view goes away.
		if (networkReceiver != null) {
			getActivity().unregisterReceiver(networkReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	/**
	 * Delivered on the main thread because every branch touches views. Keys that match no branch
	 * are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBaseEvent(KeyValue keyValue) {
		if("EVENT_REFRESH_INFO".equals(keyValue.getKey())){
			refreshUserInfo();
		}else if("EVENT_REFRESH_GRADE".equals(keyValue.getKey())){
			binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
		}else if("EVENT_VIP_STATE_UPDATE".equals(keyValue.getKey())){
			refreshVipState();
		}else if("EVENT_UP_HOME_ADV".equals(keyValue.getKey())){
			binding.llAdv.refreshAds();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		EventBus.getDefault().register(this);
		// Created here, before the view and its click handlers exist, so the permission dialogs
		// always find it set.
		dialogHelper = new DialogHelper();
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The binding from onCreateView already exists at this point, so the header can be filled
		// before the handlers are wired.
		refreshUserInfo();
		binding.tvChaDesc.setText(SysConfig.getString("TEXT_LEARN_CHINES_DESC","预习/知识点/练习题"));
		binding.tvEngDesc.setText(SysConfig.getString("TEXT_LEARN_ENGLISH_DESC","背单词/知识点/练习题"));

		final FragmentStudioBinding fragmentStudioBinding = binding;
		fragmentStudioBinding.llStudioCha.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				logger.debug("点击语文同步学习");
				AliyunLogReporter.getInstance().reportEvent("BXS403","");
				// The log text marks "1" as the Chinese entry and "2" (below) as the English one.
				StudioTabActivity.start(getContext(),"1");
			}
		});
		fragmentStudioBinding.llStudioEng.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				logger.debug("点击英语同步学习");
				AliyunLogReporter.getInstance().reportEvent("BXS404","");
				StudioTabActivity.start(getContext(),"2");
			}
		});
		fragmentStudioBinding.llLinkScan.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				logger.debug("点击扫一扫");
				AliyunLogReporter.getInstance().reportEvent("BXS33","");
				// Only a logged-in account (type 1) reaches the camera flow. Guests get a progress
				// dialog, then one-click login started with the "扫一扫" label, and the dialog is
				// hidden right after that call returns.
				if (1 == UserPrefs.getAccountType()) {
					showCameraPermissionDialog();// 申请授权
				} else {
					ProgressDialogUtil.show(getContext());
					LoginAuthManager.getInstance().startOneClickLogin("扫一扫");
					ProgressDialogUtil.hide();
				}
			}
		});
		fragmentStudioBinding.llLinkKf.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				AliyunLogReporter.getInstance().reportEvent("BXS7","");
				logger.debug("点击联系客服");

				CustomerActivity.start(getContext());
			}
		});
		fragmentStudioBinding.llSelectGrade.setOnClickListener(new DebouncedClickListener() {
			@Override
			protected void onDebouncedClick(View v) {
				// 弹框选择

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

		// 网络变化时刷新首页广告
		networkReceiver = new NetworkReceiver();
		// The receiver is kept in networkReceiver so the onDestroyView override can unregister it.
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, intentFilter);

	}
}
