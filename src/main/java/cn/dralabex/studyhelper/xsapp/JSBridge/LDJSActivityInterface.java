/*
 * Host contract exposing the Activity and Context a plugin runs in.
 */
package cn.dralabex.studyhelper.xsapp.JSBridge;

import android.app.Activity;
import android.content.Context;

public interface LDJSActivityInterface {

	public Activity getActivity();
	
	public Context getContext();
		
}
