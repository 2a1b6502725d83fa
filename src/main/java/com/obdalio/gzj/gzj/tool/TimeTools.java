/*
 * Converts between Unix timestamps in seconds, clock strings and date labels for schedule screens,
 * formatting in the device's default time zone. Most methods take seconds and multiply by 1000 to
 * build a Date, while dateToStamp instead returns milliseconds. getScheduleTime chains
 * dayTimeInMillis, timeStamp2Date and getWeek to build a day tab label.
 */
package com.obdalio.gzj.gzj.tool;

import android.text.TextUtils;

import com.obdalio.gzj.gzj.bean.ScheduleDateBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTools {

    /**
     * 一小时秒数
     */
    private static final int HOUR_SECOND = 3600;

    /**
     * 一分钟秒数
     */
    private static final int MINUTE_SECOND = 60;

    /**
     * 一天秒数
     */
    private static final int HOUR_DAY = 86400;

    public static final String yyyyMMdd = "yyyyMMdd";
    public static final String _yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String _MMdd = "MM-dd";
    public static final String YYYY_MM_DD = "yyyy年MM月dd HH:mm";
    /**
     * @param currentTimeSecond 秒数
     * @return 剩余秒数所对应的分钟数
     */
    public static int longOrSecond(long currentTimeSecond) {
        // Returns whole minutes plus one: 125 gives 2 + 1 = 3, 120 also gives 3, and zero or
        // negative input gives 1.
        long time = 0;
        if (currentTimeSecond > 0) {
            time = currentTimeSecond / MINUTE_SECOND;
        }

        return (int) time + 1;
    }


    /**
     * @param second 秒
     */
    public static String secondOrMinute(int second) {
        // Splits into hours, minutes and seconds with zero padding: 3725 gives hour 1, remainder
        // 125, minute 2 and second 5, so "01:02:05"; hours of 100 or more print all their digits.
        if (second <= 0) {
            return "00:00:00";
        }
        StringBuilder timeBuilder = new StringBuilder();

        int hour = 0;
        if (second / HOUR_SECOND > 0) {
            hour = second / HOUR_SECOND;
            second = second - (hour * HOUR_SECOND);
        }

        int minute = 0;
        if (second / MINUTE_SECOND > 0) {
            minute = second / MINUTE_SECOND;
            second = second - (MINUTE_SECOND * minute);
        }

        return (hour >= 10 ? (hour + "") : "0" + hour) + ":"
                + (minute >= 10 ? (minute + "") : ("0" + minute)) + ":"
                + (second >= 10 ? (second + "") : "0" + second);
    }


    /**
     * Shows minutes and seconds only, with no hour field: 3725 gives minute 62 and second 5, so
     * "62:05"; zero or negative input gives an empty string.
     */
    public static String intOrMinute(long second) {
        if (second <= 0) {
            return "";
        }

        long minute = 0;
        if (second / MINUTE_SECOND > 0) {
            minute = second / MINUTE_SECOND;
            second = second - (MINUTE_SECOND * minute);
        }

        return (minute >= 10 ? (minute + "") : ("0" + minute)) + ":"
                + (second >= 10 ? (second + "") : "0" + second);
    }

    /**
     * Appending "000" turns seconds into milliseconds, so "1" becomes 1000 ms; text that isn't a
     * number throws NumberFormatException from Long.valueOf, and null, empty or "null" gives an
     * empty string.
     */
    public static String timeStamp2Date(String seconds,String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = _yyyyMMddHHmmss;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    /**
     * 获取当天零点（时分秒置零）的毫秒时间
     *
     * @return
     */
    public static Long dayTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当前time+dayTime为一天的开始时间，秒
     *
     * @return
     */
    public static Long dayTimeInMillis(int dayTime) {
        // Dividing by 1000 drops the current millisecond, which dayTimeInMillis() leaves
        // uncleared; each day of offset adds a flat 86400 seconds, so -1 subtracts 86400.
        long millis = dayTimeInMillis() / 1000;
        if (dayTime == 0) {
            return millis;
        } else {
            millis += dayTime * HOUR_DAY;
            return millis;
        }
    }

    /**
     * 获取星期几
     *
     * @param dat
     * @return
     */
    public static String getWeek(Date dat) {
        String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dat);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes weeks
        // directly.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }

        return weeks[week_index];
    }

    public static String getWeek(long time) {
        Date data = new Date();
        // Input is in seconds.
        data.setTime(time * 1000);
        return getWeek(data);
    }

    /**
     * 获取相对今天dayTime天的日期，以及显示用的日期和星期
     *
     * @param dayTime
     * @return
     */
    public static ScheduleDateBase getScheduleTime(int dayTime) {
        ScheduleDateBase scheduleDateBase = new ScheduleDateBase();
        long millis = dayTimeInMillis(dayTime);
        scheduleDateBase.setmDate(timeStamp2Date(String.valueOf(millis), yyyyMMdd));
        // Offset 0 is labelled 今天; other days show MM-dd above the weekday on two lines.
        if (dayTime == 0) {
            scheduleDateBase.setmWeekDate("今天");
        } else {
            String day = timeStamp2Date(String.valueOf(millis), _MMdd);
            String week = getWeek(millis);
            scheduleDateBase.setmWeekDate(new StringBuffer().append(day).append("\n").append(week).toString());
        }
        return scheduleDateBase;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getDayThis(String format) {
        if (TextUtils.isEmpty(format)) {
            format = _yyyyMMddHHmmss;
        }
        // Passes the current time truncated to whole seconds.
        return timeStamp2Date(String.valueOf((System.currentTimeMillis() / 1000)), format);
    }

    /**
     * 时间转时间戳
     *
     * @param date
     * @return
     */
    public static long dateToStamp(String date) {
        // Returns 0 when parsing fails; the string must match yyyy-MM-dd HH:mm:ss.
        long time = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(_yyyyMMddHHmmss);
        try {
            Date date1 = dateFormat.parse(date);
            time = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatterYMD(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD);
        // Converts seconds to milliseconds; the output is year, month and day followed by hours
        // and minutes.
        Date date = new Date(time * 1000);
        return dateFormat.format(date);
    }

}
