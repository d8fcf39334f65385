/*
 * Records a usage status and its source in the local database by opening the shared helper,
 * writing one record and closing it again on every call.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import app.data.DataHelper;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

public class MessageSender {
    public static void send(String status, String source){
        DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
        dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.version);
        dataHelper.recordUseStatus(status, source);
        dataHelper.closeDatabase();
    }
}
