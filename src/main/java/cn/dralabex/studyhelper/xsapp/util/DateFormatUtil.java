/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the device's default locale, creating a new
 * formatter on every call.
 */
package cn.dralabex.studyhelper.xsapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public static String formatDate(long l) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(new Date(Long.valueOf(l)));
    }

}
