package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView's options picker (the library is served by no registry): up to
 * three independent columns of items, shown with toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
    }

    public void setPicker(List<T> items) {
        setNPicker(items, null, null);
    }

    /** Each list gets its own column; changing one column leaves the others as they are. */
    public void setNPicker(List<T> items1, List<T> items2, List<T> items3) {
        clearColumns();
        List<?>[] lists = {items1, items2, items3};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] == null || lists[i].isEmpty()) {
                continue;
            }
            String[] texts = new String[lists[i].size()];
            for (int k = 0; k < texts.length; k++) {
                texts[k] = String.valueOf(lists[i].get(k));
            }
            pickers[i] = addColumn();
            setColumn(pickers[i], texts, 0, 0);
        }
    }

    /** Reports the current index of each column (0 for a column not shown). */
    public void returnData() {
        int[] selected = new int[3];
        for (int i = 0; i < 3; i++) {
            if (pickers[i] != null) {
                selected[i] = pickers[i].getValue();
            }
        }
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], contentView);
        }
    }
}
