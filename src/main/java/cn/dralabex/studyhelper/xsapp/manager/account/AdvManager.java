/*
 * Queues server-fed pop-ups, activity adverts (type 0) and system windows (type 1), in one shared
 * static list and shows them one at a time. start stores the context, creates the list and fetches
 * activity windows. When they arrive, any upgrade dialog from UpgradeManager gets first turn, and
 * otherwise the first showable queued entry is displayed. Every dialog gets dismissListener, so
 * closing one clears dialogShowing and shows the next entry, and the chain continues until nothing
 * showable is left. Activity adverts are limited by show counters kept in UserPrefs, and failed
 * activity-window fetches are retried after delayMillis.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import cn.dralabex.studyhelper.xsapp.bean.sys.ActivityWindowsConfigInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.AlertDialogInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SystemWindowsInfo;
import cn.dralabex.studyhelper.xsapp.dialog.AdvShowDialog;
import cn.dralabex.studyhelper.xsapp.dialog.SysWindowShowDialog;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeManager;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AdvManager {
	private static Logger logger = Logger.getLogger("AdvManager");
	
	/**
	 * Set by start and used to build every dialog in showNextAdvDialog and the upgrade check, so
	 * start must run before any of these paths.
	 */
	public static Context context;

	/**
	 * Set only by disablePopups and checked only in showUpgradeOrNextDialog.
	 */
	static boolean popupDisabled = false;
	/**
	 * True while one of this class's dialogs or the upgrade dialog is open; loadSysWindowList
	 * reads it to avoid stacking a second window.
	 */
	static boolean dialogShowing = false;
	/**
	 * Delay in milliseconds before a failed activity-window fetch is retried.
	 */
	static int delayMillis = 5000;

	/**
	 * Queue shared by both fetches; a shown entry is removed, and an entry that fails its show
	 * condition stays in place for later passes.
	 */
	public static List<AlertDialogInfo> alertDialogList;

	/**
	 * The same listener is attached to every dialog shown here and to the upgrade dialog, which is
	 * what chains one pop-up to the next.
	 */
	static android.content.DialogInterface.OnDismissListener dismissListener = new android.content.DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			onDialogDismissed();
		}
	};

	static void showNextOnStart() {
		showUpgradeOrNextDialog();
	}

	static void retryFetchAdvList() {
		fetchAdvList();
	}

	/**
	 * Clears the flag before looking for the next entry, so a dialog shown by showNextAdvDialog
	 * can set it again.
	 */
	static void onDialogDismissed() {
		dialogShowing = false;
		showNextAdvDialog();
	}
	
	/**
	 * Scans from the front and shows only the first entry that qualifies, removing it at index i
	 * and returning at once, so the index shift after remove never affects the loop; if nothing
	 * qualifies, nothing is shown and the list is left as it was.
	 */
	private static void showNextAdvDialog() {
		if (alertDialogList.size() > 0) {
			logger.debug("共有广告数量："+alertDialogList.size());
			for (int i = 0; i < alertDialogList.size(); i++) {
				AlertDialogInfo alertDialogInfo = alertDialogList.get(i);
				if (1 == alertDialogInfo.getType()) {
					SystemWindowsInfo systemWindowsInfo = alertDialogInfo.getSystemWindowsInfo();
					// A system window whose own type is not "1" is skipped here and remains
					// queued.
					if("1".equals(systemWindowsInfo.getType())) {
						SysWindowShowDialog sysWindowShowDialog = new SysWindowShowDialog(context);
						sysWindowShowDialog.setOnDismissListener(dismissListener);
						sysWindowShowDialog.showWindowInfo(systemWindowsInfo);
						dialogShowing = true;
						alertDialogList.remove(i);
						return;
					}
				} else if (alertDialogInfo.getType() == 0) {
					ActivityWindowsConfigInfo activityWindowsConfigInfo = alertDialogInfo.getActivityWindowsConfigInfo();
					String key = activityWindowsConfigInfo.getWinId();
					// With show-count type "0" the counter key is the window id plus
					// DateUtils.today(), so for id "w1" each day's value gives a fresh key and a
					// fresh count; any other type keeps one count under "w1" for all time.
					if ("0".equals(activityWindowsConfigInfo.getShowCountType())) {
						key += DateUtils.today();
					}
					int count = UserPrefs.getShowAdvCount(key);
					// For example, with a max show count of 3, counts 0 to 2 show the advert and
					// store count+1, while count 3 logs below and the loop moves on to the next
					// entry.
					if (count < activityWindowsConfigInfo.getMaxShowCount()) {
						logger.debug("弹出广告弹窗key："+key);
						AdvShowDialog advShowDialog = new AdvShowDialog(context);
						advShowDialog.setOnDismissListener(dismissListener);
						advShowDialog.showAd(activityWindowsConfigInfo);
						dialogShowing = true;
						UserPrefs.setShowAdvCount(key, count+1);
						alertDialogList.remove(i);
						return;
					} else {
						logger.debug("弹出次数不符合条件key："+key+"次数："+count);
					}
				}
			}
		}
	}

	/**
	 * Shows only the first queued system window of type "1", using the caller's context rather
	 * than the stored one; activity adverts are left for showNextAdvDialog.
	 */
	public static void showSysWindowDialog(Context context) {
		if (alertDialogList != null && alertDialogList.size() > 0) {
			for (int i = 0; i < alertDialogList.size(); i++) {
				AlertDialogInfo alertDialogInfo = alertDialogList.get(i);
				if (1 == alertDialogInfo.getType()) {
					SystemWindowsInfo systemWindowsInfo = alertDialogInfo.getSystemWindowsInfo();
					if("1".equals(systemWindowsInfo.getType())) {
						SysWindowShowDialog sysWindowShowDialog = new SysWindowShowDialog(context);
						sysWindowShowDialog.setOnDismissListener(dismissListener);
						sysWindowShowDialog.showWindowInfo(systemWindowsInfo);
						dialogShowing = true;
						alertDialogList.remove(i);
						return;
					}
				}
			}
		}

	}

	/**
	 * Creates the list only once, so entries already queued survive a repeated start, and each
	 * call starts a new activity-window fetch.
	 */
	public static void start(Context context) {
		AdvManager.context = context;
		if (alertDialogList == null) {
			alertDialogList = new ArrayList<>();
		}
		fetchAdvList();
	}

	/**
	 * If UpgradeManager reports that it showed an upgrade dialog, adverts wait; because that
	 * dialog carries dismissListener, closing it starts the advert chain.
	 */
	private static void showUpgradeOrNextDialog() {
		if (UpgradeManager.getInstance().checkAndShowUpgrade(context, dismissListener)) {
			logger.debug("有升级，先弹出升级弹窗");
			dialogShowing = true;
		} else if (!popupDisabled) {
			showNextAdvDialog();
		}
	}

	public static void disablePopups() {
		popupDisabled = true;
	}

	public static void loadSysWindowList(Context context) {
		// Runs only for account type 1; for any other type no request is sent.
		if (1 == UserPrefs.getAccountType()) {
			HttpManager.getInstance().fetchSystemWindows(new HttpManager.SystemWindowsCallback() {
				@Override
				public void onNetworkError() {

				}

				@Override
				public void onSuccess() {

				}

				@Override
				public void onServerError(int errorCode, String errorMsg) {

				}

				@Override
				public void onSystemWindows(List<SystemWindowsInfo> systemWindowsInfoList) {
					// Appends each system window as a type 1 entry and shows one right away only
					// when no dialog is open; otherwise it waits for a later dismissal to reach
					// it.
					for (int i =0; i < systemWindowsInfoList.size(); i++) {
						alertDialogList.add(new AlertDialogInfo(1, null, systemWindowsInfoList.get(i)));
					}
					if (!dialogShowing) {
						showSysWindowDialog(context);
					}
				}

				@Override
				public void onFinish() {

				}
			});
		}
	}

	/**
	 * On network or server error a Handler created in the callback posts a retry after
	 * delayMillis, so the fetch repeats every five seconds until onActivityWindows is reached.
	 */
	private static void fetchAdvList() {
		HttpManager.getInstance().fetchActivityWindows(new HttpManager.ActivityWindowsCallback() {
			@Override
			public void onNetworkError() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						retryFetchAdvList();
					}
				}, delayMillis);
			}

			@Override
			public void onServerError(int errorCode, String errorMsg) {
				// 开启延迟任务
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						retryFetchAdvList();
					}
				}, delayMillis);
			}

			@Override
			public void onSuccess() {

			}

			@Override
			public void onActivityWindows(List<ActivityWindowsConfigInfo> activityWindowsConfigInfoList) {
				// Each received window becomes a type 0 entry at the end of the queue before the
				// upgrade check and first display.
				for (int i =0; i < activityWindowsConfigInfoList.size(); i++) {
					alertDialogList.add(new AlertDialogInfo(0, activityWindowsConfigInfoList.get(i), null));
				}
				showNextOnStart();
			}

			@Override
			public void onFinish() {

			}
		});
	}
}
