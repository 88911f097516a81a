/*
 * Date picker dialog that hands the chosen date to a callback as a year-month-day string joined by
 * dashes. Only the constructor that takes a theme resource installs the formatting listener; the
 * other constructors keep the platform behaviour or the listener passed in. Callers register the
 * receiver with setDateLister and open the dialog with showDate.
 */
package io.dcloud.H5A3BA961.application.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.DatePicker;

public class DateDialog extends DatePickerDialog {

    private DateLister ilister;

    public DateDialog(@NonNull Context context) {
        super(context);
    }

    public DateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // For example, month index 2 and day 5 become "03" and "05". ilister is called without a
        // null check, so setDateLister must run before the user confirms a date.
        setOnDateSetListener(new DatePickerDialog.OnDateSetListener() { //设置监听

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // 月份从0开始计数
                int realMonth = month + 1;
                // 小于10在前面补0
                String strMon = realMonth + "";
                String day = dayOfMonth + "";
                if (realMonth < 10) {
                    strMon = "0" + realMonth;
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                }
                ilister.dateLister(year+"-"+strMon+"-"+day);

            }
        });

    }

    public DateDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);

    }

    public void showDate(){
        show();
    }

    public void setDateLister(DateLister lister){
      this.ilister=lister;
    }


    public interface DateLister{
        void dateLister(String result);
    }
}
