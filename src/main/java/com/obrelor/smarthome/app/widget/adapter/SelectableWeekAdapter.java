/*
 * Editable form of the week grid. A page changes the adapter's own key-to-flag array and hands it
 * back through setCheckedArray to redraw. getSelectedWeeks turns the flags back into the
 * Monday-first string.
 */
package com.obrelor.smarthome.app.widget.adapter;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.List;

/**
 * 可选择的一周七天格子：页面点击某个位置后改写选中数组再交回，取结果时拼成周一开头的星期字符串
 */
public class SelectableWeekAdapter extends WeekAdapter {

    public SelectableWeekAdapter(String weekday, Context context) {
        super(weekday, context);
    }

    /**
     * @param checkedArray 键 0～6（0 为周日）到 0/1
     * @param weekNames    周一开头的星期名
     */
    public SelectableWeekAdapter(SparseIntArray checkedArray, List<String> weekNames, Context context) {
        super(checkedArray, weekNames, context);
    }

    /**
     * 适配器自己的选中数组，在它上面改动后用 setCheckedArray 刷新
     */
    public SparseIntArray getCheckedArray() {
        // Returns the field itself, not a copy, so changes to it affect the adapter directly.
        return checkedArray;
    }

    public void setCheckedArray(SparseIntArray checkedArray) {
        // Redraws all seven cells after the array is replaced.
        this.checkedArray = checkedArray;
        notifyDataSetChanged();
    }

    /**
     * 选中的日子拼成 "1:1:1:1:1:0:0"（周一开头），第 i 段取键 (i + 1) % 7
     */
    public String getSelectedWeeks() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DAYS; i++) {
            if (i > 0) {
                sb.append(":");
            }
            // The last pass (i = 6) reads key 0, so Sunday becomes the final segment.
            sb.append(isChecked((i + 1) % DAYS) ? 1 : 0);
        }
        return sb.toString();
    }
}
