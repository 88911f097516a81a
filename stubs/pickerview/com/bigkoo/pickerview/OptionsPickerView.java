// Stand-in for Android-PickerView 3.x's OptionsPickerView (not the library): a dialog with one
// column (setPicker(List)) or three linked columns (setPicker(List, List, List)); confirm hands
// the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends PickerDialog {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private Integer dividerColor, textColorCenter, contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) { title = text; return this; }
        public Builder setDividerColor(int color) { dividerColor = color; return this; }
        public Builder setTextColorCenter(int color) { textColorCenter = color; return this; }
        public Builder setContentTextSize(int sp) { contentTextSize = sp; return this; }

        public OptionsPickerView build() { return new OptionsPickerView(this); }
    }

    private final OnOptionsSelectListener listener;
    private List<?> items1;
    private List<?> items2, items3; // items2.get(i1) is a list; items3.get(i1).get(i2) is a list
    private NumberPicker col1, col2, col3;

    private OptionsPickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        if (b.title != null) setTitle(b.title);
        if (b.dividerColor != null) setDividerColor(b.dividerColor);
        if (b.textColorCenter != null) textColorCenter = b.textColorCenter;
        if (b.contentTextSize != null) textSizeSp = b.contentTextSize;
    }

    public void setPicker(List items) { setPicker(items, null, null); }

    public void setPicker(List options1, List options2, List options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        columns.removeAllViews();
        col1 = addColumn();
        col2 = items2 != null ? addColumn() : null;
        col3 = items2 != null && items3 != null ? addColumn() : null;
        col1.setOnValueChangedListener((p, o, n) -> fill(col2, sub(items2, n), 0));
        if (col2 != null) col2.setOnValueChangedListener((p, o, n) -> fill(col3, sub(sub(items3, col1.getValue()), n), 0));
        fill(col1, items1, 0);
    }

    /** Fills a column with the texts of items, selects index, and refreshes the columns linked to it. */
    private void fill(NumberPicker p, List<?> items, int index) {
        if (p == null) return;
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) texts[i] = text(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        p.setValue(Math.min(index, texts.length - 1));
        p.setEnabled(n > 0);
        if (p == col1) fill(col2, sub(items2, p.getValue()), 0);
        else if (p == col2) fill(col3, sub(sub(items3, col1.getValue()), p.getValue()), 0);
    }

    private static List<?> sub(List<?> list, int i) {
        return list != null && i < list.size() && list.get(i) instanceof List ? (List<?>) list.get(i) : null;
    }

    private static String text(Object o) {
        return o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
    }

    @Override
    void onConfirm(View v) {
        // With nothing to choose from (an empty first list) there is no selection to report.
        if (listener == null || items1 == null || items1.isEmpty()) return;
        listener.onOptionsSelect(col1.getValue(), col2 == null ? 0 : col2.getValue(),
                col3 == null ? 0 : col3.getValue(), v);
    }
}
