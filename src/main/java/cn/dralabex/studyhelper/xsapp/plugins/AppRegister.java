/*
 * Broadcast receiver that calls WxApi.registerWxApp with the received context on each broadcast it
 * gets.
 */
package cn.dralabex.studyhelper.xsapp.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.wxapi.WxApi;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WxApi.registerWxApp(context);
    }

}
