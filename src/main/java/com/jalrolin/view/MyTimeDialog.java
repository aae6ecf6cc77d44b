package com.jalrolin.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog. The TextView gives the date the picker opens on (when it holds a
 * "yyyy-MM-dd" date); the picked date is handed to the callback, which decides whether to show it.
 */
public class MyTimeDialog {

    public interface ChooseDataCallBack {
        /**
         * @param date         the picked day as "yyyy-MM-dd"
         * @param timeInMillis that day at 00:00 local time
         */
        void callBack(String date, long timeInMillis);
    }

    public static void createDay(Activity activity, TextView textView, final ChooseDataCallBack callBack) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // not a date yet (hint or empty): open on today
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                callBack.callBack(format.format(picked.getTime()), picked.getTimeInMillis());
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
