package com.belvono.robot.widget;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ProgressTextUtils {
    /**
     * Reads the value as epoch milliseconds and keeps only the minute and second fields in
     * UTC, dropping hours. Example: 3,725,000 ms gives "02:05".
     */
    public static String getProgressText(long currentProgress) {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date date1 = new Date(currentProgress);
        calendar.setTime(date1);

        double minute = calendar.get(Calendar.MINUTE);
        double second = calendar.get(Calendar.SECOND);

        DecimalFormat decimalFormat = new DecimalFormat("00");

        String format1 = decimalFormat.format(minute);
        String format2 = decimalFormat.format(second);

        return format1+":"+format2;
    }
}
