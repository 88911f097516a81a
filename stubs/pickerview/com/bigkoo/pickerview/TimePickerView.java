// Stand-in for Android-PickerView 3.x's TimePickerView (not the library): a dialog with one
// NumberPicker column per field switched on by setType (year, month, day, hour, minute, second),
// kept inside setRangDate's range; confirm hands the chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Integer contentSize;
        private Calendar date, start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setContentSize(int sp) { contentSize = sp; return this; }
        public Builder setDate(Calendar date) { this.date = date; return this; }
        public Builder setRangDate(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }

        public TimePickerView build() { return new TimePickerView(this); }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar cur = Calendar.getInstance(), start = Calendar.getInstance(), end = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        if (b.contentSize != null) textSizeSp = b.contentSize;
        start.set(1900, 0, 1, 0, 0, 0);
        end.set(2100, 11, 31, 23, 59, 59);
        if (b.start != null) start.setTimeInMillis(b.start.getTimeInMillis());
        if (b.end != null) end.setTimeInMillis(b.end.getTimeInMillis());
        if (b.date != null) cur.setTimeInMillis(b.date.getTimeInMillis());
        cur.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (i >= b.type.length || !b.type[i]) continue;
            final int field = FIELDS[i];
            NumberPicker p = pickers[i] = addColumn();
            p.setFormatter(v -> field == Calendar.YEAR ? String.valueOf(v)
                    : String.format("%02d", field == Calendar.MONTH ? v + 1 : v));
            p.setOnValueChangedListener((picker, o, n) -> { set(field, n); refresh(); });
        }
        refresh();
    }

    /** Sets one field, keeping the day inside the month when the year or month changes. */
    private void set(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = cur.get(Calendar.DAY_OF_MONTH);
            cur.set(Calendar.DAY_OF_MONTH, 1);
            cur.set(field, value);
            cur.set(Calendar.DAY_OF_MONTH, Math.min(day, cur.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            cur.set(field, value);
        }
    }

    /** Clamps the date into the range, then gives each column the bounds its higher fields allow. */
    private void refresh() {
        if (cur.before(start)) cur.setTimeInMillis(start.getTimeInMillis());
        if (cur.after(end)) cur.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i], v = cur.get(f);
            int lo = atStart ? start.get(f) : cur.getActualMinimum(f);
            int hi = atEnd ? end.get(f) : cur.getActualMaximum(f);
            NumberPicker p = pickers[i];
            if (p != null) {
                p.setMinValue(0);
                p.setMaxValue(hi);
                p.setMinValue(lo);
                p.setValue(v);
            }
            atStart &= v == start.get(f);
            atEnd &= v == end.get(f);
        }
    }

    @Override
    void onConfirm(View v) {
        if (listener != null) listener.onTimeSelect(cur.getTime(), v);
    }
}
