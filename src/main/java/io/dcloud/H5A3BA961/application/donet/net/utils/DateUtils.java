package io.dcloud.H5A3BA961.application.donet.net.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
   /**
    * Parses yyyy-MM-dd at local midnight and returns epoch seconds as text, or null if parsing
    * fails.
    */
   public static String data(String time){
       SimpleDateFormat sdr=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
       String times = null;
       try {
           Date date = sdr.parse(time);
           long l = date.getTime();
           // timestamp in seconds
           times = String.valueOf(l / 1000);
       } catch (Exception e) {
           e.printStackTrace();
       }
       return times;
   }

    /**
     * Formats epoch milliseconds with the given pattern, e.g. "HH:mm".
     */
    public static String getDateToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Formats a date with the given pattern.
     */
    public static String Date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
