package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's time picker (the library is served by no registry): one column
 * for each true entry of the type (year, month, day, hour, minute, second), kept inside the range
 * date. Columns not shown keep the values of the set date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        start = options.startDate != null ? options.startDate : dayOf(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : dayOf(2100, 11, 31, 23, 59, 59);
        current = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        clamp();
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            pickers[i] = addColumn();
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(field, newVal);
                }
            });
        }
        refresh();
    }

    private static Calendar dayOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void select(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        } else {
            // Keep the day inside the new month instead of letting Calendar roll into the next one.
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        refresh();
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** A column's range is limited by the range date only while all larger fields equal its ends. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int value = current.get(field);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int min = atStart ? start.get(field) : current.getActualMinimum(field);
                int max = atEnd ? end.get(field) : current.getActualMaximum(field);
                if (picker.getDisplayedValues() == null || picker.getMinValue() != min
                        || picker.getMaxValue() != max) {
                    String label = options.label != null && options.label[i] != null ? options.label[i] : "";
                    String[] texts = new String[max - min + 1];
                    for (int v = min; v <= max; v++) {
                        texts[v - min] = (field == Calendar.MONTH ? v + 1 : v) + label;
                    }
                    setColumn(picker, texts, min, value);
                } else if (picker.getValue() != value) {
                    // Same range: leave the column alone, it may be the one being scrolled.
                    picker.setValue(value);
                }
            }
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
        }
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), contentView);
        }
    }
}
