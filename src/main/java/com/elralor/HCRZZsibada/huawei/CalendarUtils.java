/*
 * Checks on the device's current time. isHoliday formats today's date in the default time zone and
 * looks it up in a fixed list. isCurrentInTimeScope tests whether now falls inside a daily
 * hour-and-minute window, including a window that crosses midnight.
 */
package com.elralor.HCRZZsibada.huawei;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CalendarUtils {
    private static List<String> holiday = Arrays.asList("2020-10-01", "2020-10-02","2020-10-03","2020-10-04",
            "2020-10-05","2020-10-06","2020-10-07","2020-10-08",
            "2021-01-01","2021-01-02","2021-01-03",
            "2021-02-11","2021-02-12","2021-02-13","2021-02-14","2021-02-15","2021-02-16","2021-02-17",
            "2021-04-03","2021-04-04","2021-04-05",
            "2021-05-01","2021-05-02","2021-05-03",
            "2021-06-12","2021-06-13","2021-06-14");

    public static boolean isHoliday(){
        String format =new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return holiday.contains(format);
    }

    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();
        Time now = new Time();
        now.set(currentTimeMillis);
        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;
        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;
        // A start not before the end means an overnight window, such as 22:00 to 06:00. Here 03:00
        // passes the first check against yesterday's 22:00, 23:30 passes the second check, and
        // 12:00 fails both. Equal bounds also take this path.
        if (!startTime.before(endTime)) {
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime);
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            result = !now.before(startTime) && !now.after(endTime);
        }
        return result;
    }

}
