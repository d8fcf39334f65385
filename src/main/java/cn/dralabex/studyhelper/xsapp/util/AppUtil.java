package cn.dralabex.studyhelper.xsapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;

import org.apache.log4j.Logger;

import app.paths.SessionData;
import app.prefs.UserPrefs;

public class AppUtil {
	static Logger logger = Logger.getLogger("AppUtil");
	public static int defaultQuality = 100;

	/**
	 * Hex-encodes the MD5 digest of b in lowercase, two characters per byte, so a successful
	 * digest always yields 32 characters. If MessageDigest throws, whatever was built so far is
	 * returned, normally an empty string.
	 */
	private static String getMD5StringSB(byte[] b) {
		String tagSb = "";
		try {
			MessageDigest alga = MessageDigest.getInstance("MD5");
			alga.reset();
			alga.update(b);
			byte[] digesta = alga.digest();
			for (byte aDigesta : digesta) {
				// Masking with 0xff turns a negative byte such as -1 into 255, so toHexString
				// gives "ff" instead of "ffffffff"; the branch below pads single digits, so 0x0a
				// becomes "0a".
				int unsignedValue = aDigesta & 0xff;
				if (Integer.toHexString(unsignedValue).length() == 1) {
					tagSb += "0";
					tagSb += Integer.toHexString(unsignedValue);
				} else {
					tagSb += Integer.toHexString(unsignedValue);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagSb;
	}

	/**
	 * Returns the upper-case MD5 hex of the first signer certificate, or "-1" when context is
	 * null, the package lookup throws, or no signer is reported.
	 */
	public static String getSignatureHash(Context context) {
		String tag = "-1";

		if (context != null) {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packageInfo = null;
			try {
				// API levels above 28 request GET_SIGNING_CERTIFICATES and read signingInfo below;
				// older levels request GET_SIGNATURES and read the signatures array. Both branches
				// use the same test, so the flag requested always matches the field read.
				if (Build.VERSION.SDK_INT > 28) {
					packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
				} else {
					packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Signature[] signatures = null;
			if (packageInfo != null) {
				if (Build.VERSION.SDK_INT > 28) {
					SigningInfo signingInfo = packageInfo.signingInfo;
					if (signingInfo != null) {
						signatures = signingInfo.getApkContentsSigners();
					}
				} else {
					signatures = packageInfo.signatures;
				}
			}

			// Only the first signer is hashed; any further signers do not affect the result.
			if (signatures != null && signatures.length > 0) {
				tag = getMD5StringSB((signatures[0]).toByteArray()).toUpperCase();
			}
		}
		return tag.toUpperCase();
	}

	/**
	 * Returns true when ohos.utils.system.SystemCapability can be loaded, and false when the
	 * lookup throws ClassNotFoundException.
	 */
	public static boolean isHarmonyOs() {
		try {
			Class.forName("ohos.utils.system.SystemCapability");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/*
	 * 判断设备是否为平板设备
	 */

	public static boolean isTablet(Context context) {
		// A zero value means no diagonal is cached yet. Once it has been computed, later calls
		// reuse it and never read the display again.
		if (SessionData.playbackRate == 0) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			// Pixels divided by dpi gives inches per side, and the diagonal is the hypotenuse. For
			// example, 1200x1920 px at 240 dpi gives 5 in and 8 in, so sqrt(25+64) ≈ 9.4 in, which
			// passes the 7-inch test.
			double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
			double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);

			// 屏幕尺寸
			SessionData.playbackRate = Math.sqrt(x + y);
		}

		return SessionData.playbackRate >= 7.0;
	}

	public static void gotoMarket(Context context) {
		try {
			Uri uri = Uri.parse("market://details?id=com.example.learnapp");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			logger.debug("发起跳转通用应用市场命令");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转市场
	 */
	public static void gotoMarketForActivity(Activity activity) {
		try {
			// The preference flag is set before the launch, so it stays set even if startActivity
			// then throws.
			UserPrefs.setToAppMark(true);
			Uri uri = Uri.parse("market://details?id=com.example.learnapp");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
