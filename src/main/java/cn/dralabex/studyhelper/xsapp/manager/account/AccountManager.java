/*
 * Keeps the app's account session by getting or refreshing an app token from the server and
 * storing the returned profile, textbook choices, settings and VIP info in UserPrefs. From
 * construction onward, a single-thread scheduler pulls system config every five minutes. All token
 * work goes through message 101 on AccountStateHandler: it fetches a token when none is stored and
 * otherwise refreshes the stored one. saveUserInfo arms a countdown at half the token lifetime
 * that posts 101 again, and failed requests repost 101 after retryDelay. Login methods upload
 * local learning info and preferences, while logOff and onTokenInvalid clear local data and
 * restart the cycle; lock guards the token state.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.CountdownTimer;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.SystemSizeUtil;

import app.paths.SysConfig;
import app.audio.AudioConfigCache;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 用户账号管理类

public class AccountManager {
	private static Logger logger = Logger.getLogger(AccountManager.class.getSimpleName());
	/**
	 * Created lazily by getInstance on the first call; later calls return the same object.
	 */
	private static AccountManager instance = null;

	/**
	 * Single-thread pool that runs syncConfigTask, so config syncs never overlap one another.
	 */
	ScheduledExecutorService scheduler;
	/**
	 * Countdown armed by saveUserInfo. It is cancelled and replaced on each save and cancelled in
	 * onTokenInvalid, so a stale timer cannot post a second refresh.
	 */
	CountdownTimer tokenTimer;
	/**
	 * Delay in milliseconds before message 101 is reposted after a failed getToken or tokenUpdate
	 * request.
	 */
	long retryDelay = 5000; // 重试间隔
	/**
	 * 60 * 1000 * 60 = 3,600,000 ms, passed to tokenTimer as its tick interval. onTick does
	 * nothing, so only the finish matters.
	 */
	private long countDownInterval = 60 * 1000 * 60; // 1个小时


	/**
	 * Scheduled by the constructor; each run sends one sysConfig request and returns without
	 * waiting for the reply.
	 */
	Runnable syncConfigTask = new Runnable() {
		@Override
		public void run() {
			syncSysConfig();
			logger.debug("同步配置项任务结束");
		}
	};

	/**
	 * Serializes the fetch-or-refresh decision, the writes in saveUserInfo and the clearing in
	 * onTokenInvalid, so a new token is not saved halfway through a clear.
	 */
	Object lock = new Object();
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * manager; the first getInstance call must therefore come from a thread that has a Looper.
	 */
	AccountStateHandler stateHandler;

	public AccountManager() {
		// 状态通知
		stateHandler = new AccountStateHandler();
		// 配置同步任务
		try {
			// An exception during setup is caught and logged, and the manager still works without
			// periodic config sync.
			scheduler = Executors.newScheduledThreadPool(1);
			// 5分钟执行一次
			final long period = 5;
			// An initial delay of 0 makes the first sync run at once, then every 5 minutes.
			scheduler.scheduleAtFixedRate(syncConfigTask, 0, period, TimeUnit.MINUTES);
		} catch (Exception e) {
			logger.error("OBSUploadManager start error", e);
		}
	}

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * Only message code 101 is acted on; other codes are just logged. Timers, retries, logOff and
	 * scheduleTokenRefresh all send 101 to drive token work.
	 */
	class AccountStateHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			logger.debug("AccountStateHandler 收到消息：" + message.what);
			switch (message.what) {
				case 101:
					// 没有token时获取，否则刷新
					synchronized (lock) {
						// The check is made under lock, so onTokenInvalid cannot clear the account
						// between this check and the request that follows.
						if (TextUtils.isEmpty(UserPrefs.getAppToken())) {
							fetchToken();
						} else {
							refreshToken();
						}
					}
					break;
			}
		}
	}

	// 清除本地数据
	private void clearLocalData() {
		UserPrefs.clearAccount();
	}

	/**
	 * Turns every preference key that has a non-empty string value into {"key", "value"}. For
	 * example, keys [A, B] where B is "" give one entry, for A. An error on one key is logged and
	 * that key is skipped. An error while listing keys returns whatever was built so far, possibly
	 * an empty array.
	 */
	private JSONArray buildConfigArray() {
		JSONArray configArray = new JSONArray();
		try {
			List<String> keys = UserPrefs.getPreferenceKeys();
			for (int i = 0; i < keys.size(); i++) {
				try {
					JSONObject json = new JSONObject();
					json.put("key", keys.get(i));
					String s = UserPrefs.getString(keys.get(i), "");
					if (TextUtils.isEmpty(s)) {
						continue;
					}
					json.put("value", s);
					configArray.put(json);
				} catch (Exception e) {
					logger.error(e);
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configArray;
	}

	/**
	 * Builds the "info" object sent with each login: grade and semester, plus per-subject textbook
	 * names and study progress from UserPrefs. The subject codes are fixed: "1" and "2" for main
	 * textbooks and progress, and only "2" for the tl and extra books. A JSONException propagates
	 * to the login method, which logs it and still sends the payload built so far.
	 */
	private JSONObject buildLearningInfo() throws JSONException {
		JSONObject info = new JSONObject();
		info.put("grade", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade());
		info.put("semester", UserSubInfoManager.getInstance().getGradeSemesterInfo().getSemester());

		JSONArray textBooks = new JSONArray();
		JSONObject txb = new JSONObject();
		txb.put("subject", "1");
		txb.put("textbookName", UserPrefs.getAccountTextBookInfoName("1"));
		textBooks.put(txb);

		txb = new JSONObject();
		txb.put("subject", "2");
		txb.put("textbookName", UserPrefs.getAccountTextBookInfoName("2"));
		textBooks.put(txb);
		info.put("textbooks", textBooks);

		JSONArray tlTextBooks = new JSONArray();
		txb = new JSONObject();
		txb.put("subject", "2");
		txb.put("textbookName", UserPrefs.getAccountYytlTextBookInfoName());
		tlTextBooks.put(txb);
		info.put("tlTextbooks", tlTextBooks);

		JSONArray textExtBooks = new JSONArray();
		txb = new JSONObject();
		txb.put("textbookName", UserPrefs.getAccountTextBookInfoExtraName("2"));
		txb.put("subject", "2");
		textExtBooks.put(txb);
		info.put("textExtrabooks", textExtBooks);

		JSONArray textLearnProgressInfo = new JSONArray();
		JSONObject learnProgress = new JSONObject();
		learnProgress.put("subject", "1");
		learnProgress.put("textBookContentName", UserPrefs.getAccountTextBookStudioName("1"));
		learnProgress.put("courseName", UserPrefs.getAccountCourseStudioName("1"));
		learnProgress.put("courseID", UserPrefs.getAccountCourseStudioId("1"));
		textLearnProgressInfo.put(learnProgress);
		learnProgress = new JSONObject();
		learnProgress.put("subject", "2");
		learnProgress.put("textBookContentName", UserPrefs.getAccountTextBookStudioName("2"));
		learnProgress.put("courseName", UserPrefs.getAccountCourseStudioName("2"));
		learnProgress.put("courseID", UserPrefs.getAccountCourseStudioId("2"));
		textLearnProgressInfo.put(learnProgress);
		info.put("textbookLearnProgressInfo", textLearnProgressInfo);
		return info;
	}

	/**
	 * Sends an empty request body. On code 0 it replaces SysConfig with "data" and updates the
	 * audio config cache. Failures are ignored, and the next scheduled run five minutes later is
	 * the only retry.
	 */
	private void syncSysConfig() {
		JSONObject data = new JSONObject();
		HttpManager.getInstance().sendRequest("usermanager/sysConfig", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					JSONArray configArray = result.optJSONArray("data");
					applyConfigs(configArray);
					JSONArray audioConfigs = result.optJSONArray("audioConfigs");
					AudioConfigCache.getInstance().updateConfigs(audioConfigs);
				}
			}

			@Override
			public void onFailure() {
			}
		});
	}

	/**
	 * Required fields are read with get*, so a missing one throws JSONException, which is logged
	 * and stops further parsing. Writes made before that point (such as the intro flag) stay in
	 * UserPrefs. The token, account fields and timer come last, so after a parse failure the old
	 * token is kept and no new countdown is armed.
	 */
	private void saveUserInfo(JSONObject result) {
		synchronized (lock) {
			try {
				String token = result.getString("token");
				int tokenExpireTime = result.getInt("tokenExpireTime");
				int type = result.getInt("type");

				JSONObject user = result.getJSONObject("user");
				String tel = user.getString("phoneNum");
				String headUrl = user.getString("headUrl");
				String nickname = user.getString("nickname");
				String userId = user.getString("userId");
				String subUserId = user.getString("subUserId");

				String grade = user.getString("grade");
				String semester = user.getString("semester");

				boolean showTextBookLearnIntroduce = user.getBoolean("showTextBookLearnIntroduce");
				logger.debug("showTextBookLearnIntroduce:" + showTextBookLearnIntroduce);
				// Stored before the optional arrays, so this survives a failure later in the
				// method.
				UserPrefs.setShowTextBookLearnIntroduce(showTextBookLearnIntroduce);

				JSONArray textBooks = user.optJSONArray("textbooks");
				if (textBooks != null) {
					for (int i = 0; i < textBooks.length(); i++) {
						JSONObject json = textBooks.getJSONObject(i);
						String subject = json.optString("subject");
						String name = json.optString("textbookName");
						UserPrefs.setAccountTextBookInfoName(subject, name);
					}
				}

				// Only the name is stored, with no subject. With several entries, the last one
				// overwrites the rest.
				JSONArray tlTextBooks = user.optJSONArray("tlTextbooks");
				if (tlTextBooks != null) {
					for (int i = 0; i < tlTextBooks.length(); i++) {
						JSONObject json = tlTextBooks.getJSONObject(i);
						String subject = json.optString("subject");
						String name = json.optString("textbookName");
						UserPrefs.setAccountYytlTextBookInfoName(name);
					}
				}

				JSONArray extTextBooks = user.optJSONArray("textExtrabooks");
				if (extTextBooks != null) {
					for (int i = 0; i < extTextBooks.length(); i++) {
						JSONObject json = extTextBooks.getJSONObject(i);
						String subject = json.optString("subject");
						String name = json.optString("textbookName");
						UserPrefs.setAccountTextBookInfoExtraName(subject, name);
					}
				}

				JSONArray textBookLearnProgressInfos = user.optJSONArray("textBookLearnProgressInfos");
				if (textBookLearnProgressInfos != null) {
					for (int i = 0; i < textBookLearnProgressInfos.length(); i++) {
						JSONObject json = textBookLearnProgressInfos.getJSONObject(i);
						String subject = json.optString("subject");
						String textBookContentName = json.optString("textBookContentName");
						String courseName = json.optString("courseName");
						String courseId = json.optString("courseID");
						UserPrefs.setAccountTextBookStudioName(subject, textBookContentName);
						UserPrefs.setAccountCourseStudioName(subject, courseName);
						UserPrefs.setAccountCourseStudioId(subject, courseId);
					}
				}

				// Server-side per-user settings are written straight into UserPrefs. Either of the
				// two play-setting keys also sets the first-modify flag, even when its value is
				// unchanged.
				JSONArray configArray = user.optJSONArray("config");
				if (configArray != null) {
					for (int i = 0; i < configArray.length(); i++) {
						JSONObject json = configArray.getJSONObject(i);
						String key = json.optString("key");
						String value = json.optString("value");
						UserPrefs.putString(key, value);
						if ("KEY_CUSTOMER_TX_PLAY_WORDDESC".equals(key) || "KEY_CUSTOMER_TX_PLAY_WORD".equals(key)) {
							UserPrefs.setFirstModifyTxPlaySetting(true);
						}
					}
				}

				String vipInfoStr = user.optString("info");
				VipInfo vipInfo = GsonUtil.fromJson(vipInfoStr, VipInfo.class);
				VipHelper.saveVipInfo(vipInfo);
				logger.debug("更新用户信息");
				// A null vipInfo is logged as status "0".
				logger.debug("phoneNum：" + tel + " userId:" + userId + " nickname:" + nickname + " type:" + type + " vipstate:" + (vipInfo == null ? "0" : vipInfo.getStatus()));
				logger.debug("grade：" + grade + " semester:" + semester);
				// Grade and semester are applied first, then the other sub-info managers drop
				// their current selections.
				UserSubInfoManager.getInstance().refreshGrades(grade, semester);

				UserXXZLSubInfoManager.getInstance().reset();

				UserWkjySubInfoManager.getInstance().resetSelection();

				UserPrefs.setAppToken(token);
				UserPrefs.setAppTokenExpireTime(tokenExpireTime);
				// Integer halving. For example, tokenExpireTime 7201 gives 3600 seconds, so the
				// update time is now plus one hour, in epoch milliseconds.
				long t = DateUtils.addSeconds(new Date(), tokenExpireTime / 2).getTime(); // token失效时间的一半才去更新
				UserPrefs.setAppTokenUpdateTime(t);
				UserPrefs.setAccountType(type);
				UserPrefs.setAccountNickName(nickname);
				UserPrefs.setAccountUserId(userId);
				UserPrefs.setAccountHeadUrl(headUrl);
				UserPrefs.setAccountPhone(tel);
				UserPrefs.setAccountSubUserId(subUserId);

				// Reads the top-level "config" of the result, not the user's "config" parsed
				// above. A null array leaves SysConfig unchanged.
				configArray = result.optJSONArray("config");
				applyConfigs(configArray);
				JSONArray audioConfigs = result.optJSONArray("audioConfigs");
				AudioConfigCache.getInstance().updateConfigs(audioConfigs);

				// Cancels the previous countdown so that only the newest token schedules a
				// refresh.
				if (tokenTimer != null) {
					tokenTimer.cancel();
					tokenTimer = null;
				}
				// Duration in ms is computed in int: 7200 s gives 7200 / 2 * 1000 = 3,600,000 ms.
				// Once the half exceeds 2,147,483 seconds, the product overflows int before it is
				// widened to long.
				tokenTimer = new CountdownTimer(tokenExpireTime / 2 * 1000, countDownInterval) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						logger.debug("token失效倒计时过半，执行刷新任务");
						// The token is stored by this point, so the handler takes the refresh
						// branch.
						stateHandler.sendEmptyMessage(101);
					}
				};
			} catch (JSONException e) {
				logger.error("JSONException", e);
				e.printStackTrace();
			}
		}
		// Posted outside the lock and also after a parse failure, so listeners refresh even when
		// nothing new was saved.
		EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_INFO"));// 刷新个人信息
	}

	/**
	 * A null array (missing field) is skipped so that a response without config does not replace
	 * the current SysConfig.
	 */
	private void applyConfigs(JSONArray configArray) {
		if (configArray == null) {
			return;
		}
		SysConfig.replaceAll(configArray);
	}

	/**
	 * Sends device details to tokenUpdate. osVersion is a fixed string here, while fetchToken
	 * sends Build.VERSION.SDK_INT; ROM and freeROM are sent as strings here. Any non-zero code or
	 * network failure reposts 101 after retryDelay. Because the token is still stored, that retry
	 * is another refresh, repeating every 5 s until one succeeds or the token is cleared.
	 */
	private void refreshToken() {
		JSONObject data = new JSONObject();
		try {
			data.put("deviceID", UserPrefs.getDeviceId());
			if (AppUtil.isTablet(MainApplication.getInstance())) {
				data.put("osType", "ARD_PAD");
			} else {
				data.put("osType", "ARD_PHONE");
			}
			data.put("osVersion", "2070003");
			data.put("screenSize", ScreenUtil.getScreenWidth() + "x" + ScreenUtil.getScreenHeight());
			data.put("RAM", SystemSizeUtil.getUsedMemory());
			data.put("ROM", SystemSizeUtil.getTotalStorage() + "");
			data.put("freeROM", SystemSizeUtil.getAvailableStorage() + "");
			data.put("freeRAM", SystemSizeUtil.getFreeMemory());
		} catch (JSONException e) {
			logger.error("JSONException", e);
			e.printStackTrace();
		}
		HttpManager.getInstance().sendRequest("usermanager/tokenUpdate", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					saveUserInfo(result);
				} else {
					logger.error("刷新TOKEN发生了，不应该存在的返回码,等待5秒后重试");
					logger.debug("code:" + code + " msg:" + message);
					stateHandler.sendEmptyMessageDelayed(101, retryDelay);
				}
			}

			@Override
			public void onFailure() {
				logger.warn("刷新token失败，等待" + retryDelay + "毫秒后重试");
				stateHandler.sendEmptyMessageDelayed(101, retryDelay);
			}
		});
	}

	/**
	 * The callback is used without a null check, so it must be non-null. onFinish follows
	 * onSuccess, onServerError or onNetworkError. Local account data is not cleared here.
	 */
	public void deleteAccount(final HttpManager.BaseCallback callback) {
		JSONObject data = new JSONObject();
		HttpManager.getInstance().sendRequest("usermanager/deleteAccount", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					callback.onSuccess();
				} else {
					callback.onServerError(code, message);
					logger.error("注销发生了，不应该存在的返回码");
					logger.debug("code:" + code + " msg:" + message);
				}
				callback.onFinish();
			}

			@Override
			public void onFailure() {
				callback.onNetworkError();
				callback.onFinish();
			}
		});
	}

	/**
	 * Whatever the server returns, and also on network failure, onTokenInvalid runs: local data is
	 * cleared and a fresh token is requested.
	 */
	public void logOff() {
		JSONObject data = new JSONObject();
		HttpManager.getInstance().sendRequest("usermanager/logOff", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
				} else {
					logger.error("退出登录发生了，不应该存在的返回码");
					logger.debug("code:" + code + " msg:" + message);
				}
				AccountManager.getInstance().onTokenInvalid();
			}

			@Override
			public void onFailure() {
				AccountManager.getInstance().onTokenInvalid();
			}
		});
	}

	// 验证码登录
	public void loginByAuthCode(String tel, String code, final HttpManager.BaseCallback callback) {
		// A JSONException while building the payload is only printed, and the partial payload is
		// still sent. On code 0, saveUserInfo runs before onSuccess, so UserPrefs already holds
		// the new account when the caller is told.
		JSONObject data = new JSONObject();
		try {
			data.put("phoneNum", tel);
			data.put("authCode", code);
			data.put("deviceID", UserPrefs.getDeviceId());
			data.put("freeROM", SystemSizeUtil.getAvailableStorage());
			data.put("freeRAM", SystemSizeUtil.getFreeMemory());
			data.put("info", buildLearningInfo());
			data.put("config", buildConfigArray());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpManager.getInstance().sendRequest("usermanager/loginByAuthCode", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					saveUserInfo(result);
					callback.onSuccess();
				} else {
					callback.onServerError(code, message);
				}

				callback.onFinish();
			}

			@Override
			public void onFailure() {
				callback.onNetworkError();
				callback.onFinish();
			}
		});
	}

	/**
	 * Same flow as loginByAuthCode, but it sends the one-tap login token as chinaMobilToken and
	 * logs failures. The callback must be non-null, and onFinish ends every outcome.
	 */
	public void loginByChinaMobil(String token, final HttpManager.BaseCallback callback) {
		JSONObject data = new JSONObject();
		try {
			data.put("deviceID", UserPrefs.getDeviceId());
			data.put("chinaMobilToken", token);
			data.put("freeROM", SystemSizeUtil.getAvailableStorage());
			data.put("freeRAM", SystemSizeUtil.getFreeMemory());
			data.put("info", buildLearningInfo());
			data.put("config", buildConfigArray());
		} catch (JSONException e) {
			logger.error("JSONException", e);
			e.printStackTrace();
		}
		HttpManager.getInstance().sendRequest("usermanager/loginByChinaMobil", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					saveUserInfo(result);
					callback.onSuccess();
				} else {
					logger.error("一键登录发生了，不应该存在的返回码");
					logger.debug("code:" + code + " msg:" + message);
					callback.onServerError(code, message);
				}
				callback.onFinish();
			}

			@Override
			public void onFailure() {
				logger.warn("一键登录发生了网络异常");
				callback.onNetworkError();
				callback.onFinish();
			}
		});
	}

	/**
	 * Same flow, with the token sent as accessToken to the QQ login endpoint.
	 */
	public void loginByQq(String token, final HttpManager.BaseCallback callback) {
		JSONObject data = new JSONObject();
		try {
			data.put("deviceID", UserPrefs.getDeviceId());
			data.put("accessToken", token);
			data.put("freeROM", SystemSizeUtil.getAvailableStorage());
			data.put("freeRAM", SystemSizeUtil.getFreeMemory());
			data.put("info", buildLearningInfo());
			data.put("config", buildConfigArray());
		} catch (JSONException e) {
			logger.error("JSONException", e);
			e.printStackTrace();
		}
		HttpManager.getInstance().sendRequest("usermanager/loginByQQ", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					saveUserInfo(result);
					callback.onSuccess();
				} else {
					logger.error("一键登录发生了，不应该存在的返回码");
					logger.debug("code:" + code + " msg:" + message);
					callback.onServerError(code, message);
				}
				callback.onFinish();
			}

			@Override
			public void onFailure() {
				logger.warn("一键登录发生了网络异常");
				callback.onNetworkError();
				callback.onFinish();
			}
		});
	}

	/**
	 * Same flow, with the authorization code sent as "code" to the WeChat login endpoint.
	 */
	public void loginByWechat(String code, final HttpManager.BaseCallback callback) {
		JSONObject data = new JSONObject();
		try {
			data.put("deviceID", UserPrefs.getDeviceId());
			data.put("code", code);
			data.put("freeROM", SystemSizeUtil.getAvailableStorage());
			data.put("freeRAM", SystemSizeUtil.getFreeMemory());
			data.put("info", buildLearningInfo());
			data.put("config", buildConfigArray());
		} catch (JSONException e) {
			logger.error("JSONException", e);
			e.printStackTrace();
		}
		HttpManager.getInstance().sendRequest("usermanager/loginByWechat", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					saveUserInfo(result);
					callback.onSuccess();
				} else {
					logger.error("一键登录发生了，不应该存在的返回码");
					logger.debug("code:" + code + " msg:" + message);
					callback.onServerError(code, message);
				}
				callback.onFinish();
			}

			@Override
			public void onFailure() {
				logger.warn("一键登录发生了网络异常");
				callback.onNetworkError();
				callback.onFinish();
			}
		});
	}

	// 获取用户余额
	public void fetchRemainedSongZi(final HttpManager.BaseCallback callback) {
		// The callback is optional; each call on it is null-checked. A missing field counts as 0.
		// Only code 0 updates the stored balance, and no retry is scheduled on failure.
		JSONObject data = new JSONObject();
		HttpManager.getInstance().sendRequest("rechargemanager/remainedSongZi", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					int remainedSongZi = result.optInt("remainedSongZi", 0);
					logger.debug("用户余额:" + remainedSongZi);
					saveRemainedSongZi(remainedSongZi);
					if (callback != null) {
						callback.onSuccess();
					}
				} else {
					logger.error("获取余额发生了，不应该存在的返回码,等待5秒后重试");
					logger.debug("code:" + code + " msg:" + message);
					if (callback != null) {
						callback.onServerError(code, message);
					}
				}
				if (callback != null) {
					callback.onFinish();
				}
			}

			@Override
			public void onFailure() {
				if (callback != null) {
					callback.onNetworkError();
					callback.onFinish();
				}
			}
		});
	}

	/**
	 * Stores the count and broadcasts it as the event value, so subscribers can update without
	 * reading UserPrefs.
	 */
	public void saveRemainedSongZi(int remainedSongZi) {
		UserPrefs.setSongZiCount(remainedSongZi);
		EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_SZ", Integer.valueOf(remainedSongZi)));
	}

	/**
	 * Starts the token cycle one second later through message 101; the handler then chooses fetch
	 * or refresh.
	 */
	public void scheduleTokenRefresh() {
		stateHandler.sendEmptyMessageDelayed(101, 1000);
	}

	/**
	 * Under lock, it cancels the countdown so an old token cannot trigger a refresh, clears
	 * account data, notifies listeners, then immediately sends 101 to request a new token.
	 */
	public void onTokenInvalid() {
		synchronized (lock) {
			logger.debug("用户token失效,清空数据");
			if (tokenTimer != null) {
				tokenTimer.cancel();
				tokenTimer = null;
			}
			clearLocalData();
			EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_INFO"));// 刷新个人信息
			stateHandler.sendEmptyMessage(101);
		}
	}

	/**
	 * Sends a full device profile to getToken. On code 0 the result is saved, which also arms the
	 * refresh countdown. Code 400005 is neither saved nor retried, so the cycle stops until 101 is
	 * sent again. Any other code or network failure retries after retryDelay.
	 */
	public void fetchToken() {
		JSONObject data = new JSONObject();
		try {
			data.put("deviceID", UserPrefs.getDeviceId());
			if (AppUtil.isTablet(MainApplication.getInstance())) {
				data.put("osType", "ARD_PAD");
			} else {
				data.put("osType", "ARD_PHONE");
			}
			data.put("osVersion", Build.VERSION.SDK_INT + "");
			data.put("screenSize", ScreenUtil.getScreenWidth() + "x" + ScreenUtil.getScreenHeight());
			data.put("brandModel", Build.BRAND + " " + Build.MODEL);
			data.put("RAM", SystemSizeUtil.getUsedMemory());
			data.put("ROM", SystemSizeUtil.getTotalStorage());
			data.put("freeROM", SystemSizeUtil.getAvailableStorage());
			data.put("freeRAM", SystemSizeUtil.getFreeMemory());
		} catch (JSONException e) {
			logger.error("JSONException", e);
			e.printStackTrace();
		}
		HttpManager.getInstance().sendRequest("usermanager/getToken", data, new HttpManager.ResponseHandler() {
			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					saveUserInfo(result);
				} else if (code != 400005) {
					logger.error("获取TOKEN发生了，不应该存在的返回码,等待5秒后重试");
					logger.debug("code:" + code + " msg:" + message);
					stateHandler.sendEmptyMessageDelayed(101, retryDelay);
				}
			}

			@Override
			public void onFailure() {
				logger.warn("获取token失败，等待" + retryDelay + "毫秒后重试");
				stateHandler.sendEmptyMessageDelayed(101, retryDelay);
			}
		});
	}
}
