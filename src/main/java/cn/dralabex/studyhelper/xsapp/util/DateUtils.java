/*
 * Formats and parses dates with one SimpleDateFormat per thread, because a single SimpleDateFormat
 * must not be shared across threads. Formatting goes through format, which falls back to the
 * yyyy-MM-dd HH:mm:ss formatter and turns a null date into an empty string. Parsing goes through
 * parse, which returns null on a ParseException. The remaining helpers shift the current time by
 * whole days or a date by seconds, or count whole days between two date strings.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateUtils {
    public DateUtils() {
    }

    /**
     * Each ThreadLocal builds its formatter on the first get in a thread and then reuses it; every
     * pattern uses the device's default locale and time zone.
     */
    public static final ThreadLocal<SimpleDateFormat> FORMAT_MINUTE = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_COMPACT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmmss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_CN_MONTH_DAY_TIME = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日 HH:mm");
        }
    };


    public static final ThreadLocal<SimpleDateFormat> FORMAT_SECOND = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_DAY = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_CN_DATE = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_DOT_DATE = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy.MM.dd");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_CN_MONTH_DAY = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_DOT_MONTH_DAY = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM.dd");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_CN_YEAR_MONTH = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月");
        }
    };
    public static final ThreadLocal<SimpleDateFormat> FORMAT_TIME = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> FORMAT_HOUR_MINUTE = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };

    /**
     * Same pattern as FORMAT_CN_MONTH_DAY_TIME, but a separate per-thread instance.
     */
    public static final ThreadLocal<SimpleDateFormat> FORMAT_CN_MONTH_DAY_TIME_ALT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM月dd日 HH:mm");
        }
    };

    /**
     * 格式化Date对象
     *
     * @param date 日期
     * @param sdf  SimpleDateFormat
     * @return 格式化后的时间
     */
    public static String format(Date date, SimpleDateFormat sdf) {
        // Any SimpleDateFormat may be passed in; calling get() on a FORMAT_* field gives the
        // calling thread's own instance.
        if (sdf == null) {
            sdf = FORMAT_SECOND.get();
        }
        return date == null ? "" : sdf.format(date);
    }


    public static Date addSeconds(Date date, int seconds) {
        Calendar calendar = Calendar.getInstance();
        // A null date is treated as now, so addSeconds(null, 60) gives one minute from the current
        // time; negative seconds go back in time.
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }


    /**
     * 将指定格式的字符串转化为日期
     *
     * @param source 指定格式的时间字符串
     * @return 对应日期
     */
    public static Date parseDay(String source) {
        // Empty or null input gives the current date and time (not midnight) instead of a parse
        // failure.
        if (TextUtils.isEmpty(source)) return new Date();

        return parse(source, FORMAT_DAY.get());
    }

    /**
     * 将指定格式的字符串转化为日期
     *
     * @param source 指定格式的时间字符串
     * @return 对应日期
     */
    public static Date parseDateTime(String source) {

        return parse(source, FORMAT_SECOND.get());
    }

    /**
     * 将指定格式的字符串转化为日期
     *
     * @param source 指定格式的时间字符串
     * @param sdf    SimpleDateFormat
     * @return 对应日期
     */
    private static Date parse(String source, SimpleDateFormat sdf) {
        if (sdf == null) {
            sdf = FORMAT_SECOND.get();
        }
        try {
            // parse(String) reads from the start of the text and ignores trailing text; input that
            // fails gives null after the stack trace, so callers of parseDay and parseDateTime
            // must check for null.
            return sdf.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化年月日（yyyy-MM-dd），
     *
     * @param date 日期
     * @return 格式化后的时间
     */
    public static String formatDay(Date date) {
        return format(date, FORMAT_DAY.get());
    }

    /**
     * 格式化年月日（yyyy年MM月dd日），
     *
     * @param date 日期
     * @return 格式化后的时间
     */
    public static String formatCnDate(Date date) {
        return format(date, FORMAT_CN_DATE.get());
    }

    /**
     * 格式化年月日（yyyy.MM.dd），
     *
     * @param date 日期
     * @return 格式化后的时间
     */

    public static String formatDotDate(Date date) {
        return format(date, FORMAT_DOT_DATE.get());
    }

    /**
     * 格式化年月日时分秒（yyyy-MM-dd HH:mm:ss）。
     *
     * @param date 日期
     * @return 格式化后的时间
     */
    public static String formatDateTime(Date date) {
        return format(date, FORMAT_SECOND.get());
    }

    /**
     * 格式化MM月dd日 HH:mm，
     *
     * @param date 日期
     * @return 格式化后的时间
     */
    public static String formatCnMonthDayTime(Date date) {
        return format(date, FORMAT_CN_MONTH_DAY_TIME.get());
    }


    /**
     * 判断两个字符串格式的时间差是多少天
     *
     * @param s1 日期1
     * @param s2 日期2
     * @return 间隔天数
     */
    @SuppressWarnings("deprecation")
    public static long daysBetween(String s1, String s2) {
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
        // otherwise; both values are local midnights.
        java.sql.Date d1 = java.sql.Date.valueOf(s1);
        java.sql.Date d2 = java.sql.Date.valueOf(s2);
        // Integer division by 86,400,000 ms per day truncates toward zero, so a gap of 259,200,000
        // ms gives 3, and an s2 earlier than s1 gives a negative count.
        return (d2.getTime() - d1.getTime()) / (24 * 3600 * 1000);
    }

    /**
     * 以yyyyMMddHHmmss格式化当前时间。
     *
     * @return 格式化后的时间
     */
    public static String formatNowCompact() {
        return format(new java.util.Date(), FORMAT_COMPACT.get());
    }

    public static String formatDayOffset(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries and keeps the current time of day, so
        // the result is today's date shifted by offsetDays.
        calendar.add(Calendar.DATE, offsetDays);
        Date date = calendar.getTime();
        return formatDay(date);
    }

    public static long dayOffsetMillis(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offsetDays);
        // Returns the current instant shifted by whole days, not a midnight; an offset of -1 gives
        // the same clock time yesterday.
        Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * MM.dd格式化时间
     *
     * @return MM.dd
     */
    public static String formatDotMonthDay(Date date) {
        return format(date, FORMAT_DOT_MONTH_DAY.get());
    }

    /**
     * @return MM月dd日
     */
    public static String formatCnMonthDay(Date date) {
        return format(date, FORMAT_CN_MONTH_DAY.get());
    }
    /**
     * @return 当前日期
     */
    public static String today() {
        // Same result as formatDayOffset(0): the current date as yyyy-MM-dd.
        Calendar cal = Calendar.getInstance();
        return formatDay(cal.getTime());
    }


}
