/*
 * Read-only grid of seven day cells where the repeat days are highlighted. A colon-separated,
 * Monday-first flag string is parsed into a SparseIntArray keyed by cell position. getView uses
 * that array to pick each cell's colors and getItem to pick its label.
 */
package com.obrelor.smarthome.app.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

import java.util.Arrays;
import java.util.List;

import app.common.SmartHomeUtils;
import androidx.core.content.ContextCompat;

/**
 * 一周七天的格子（GridView），只显示：重复的日子高亮。
 * 星期字符串以周一开头、冒号分隔，如工作日 "1:1:1:1:1:0:0"；格子位置即日子的键：
 * 0 为周日，1～6 为周一～周六，所以字符串第 i 段对应键 (i + 1) % 7，与定时页 parseWeek 一致。
 */
public class WeekAdapter extends BaseAdapter {
    /**
     * The number of cells and of keys, and also the modulus that maps string segments to keys.
     */
    protected static final int DAYS = 7;
    /**
     * Maps each key from 0 to 6 to 1 (checked) or 0; a null array shows every day unchecked.
     */
    protected SparseIntArray checkedArray;
    /**
     * 星期名，与星期字符串同序（周一开头）
     */
    protected List<String> weekNames;
    protected Context mContext;

    public WeekAdapter(String weekday, Context context) {
        // Week names come from SmartHomeUtils as an array and are wrapped as a fixed-size list.
        this(parseWeekday(weekday), Arrays.asList(SmartHomeUtils.getWeekNames(context)), context);
    }

    protected WeekAdapter(SparseIntArray checkedArray, List<String> weekNames, Context context) {
        this.checkedArray = checkedArray;
        this.weekNames = weekNames;
        this.mContext = context;
    }

    /**
     * "1:0:0:0:0:0:1" 得到键 1（周一）和键 0（周日）为 1；空串为七天都不选
     */
    protected static SparseIntArray parseWeekday(String weekday) {
        SparseIntArray array = new SparseIntArray(DAYS);
        for (int key = 0; key < DAYS; key++) {
            // All seven keys start at 0, so missing segments leave their days unchecked.
            array.put(key, 0);
        }
        if (!TextUtils.isEmpty(weekday)) {
            String[] split = weekday.split(":");
            // Segments past the seventh are ignored. Any segment other than "1" counts as
            // unchecked, so "1:2" checks Monday only, and surrounding spaces are trimmed first.
            for (int i = 0; i < split.length && i < DAYS; i++) {
                array.put((i + 1) % DAYS, "1".equals(split[i].trim()) ? 1 : 0);
            }
        }
        return array;
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    /**
     * 位置 0 为周日，即周一开头的星期名中的最后一个
     */
    @Override
    public String getItem(int position) {
        return weekNames.get((position + DAYS - 1) % DAYS);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isChecked(int position) {
        // SparseIntArray.get returns 0 for a missing key, so an absent day reads as unchecked.
        return checkedArray != null && checkedArray.get(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView;
        if (convertView == null) {
            // A new cell is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_week_day, parent, false);
        }
        dayView = (TextView) convertView.findViewById(R.id.tv_week_day);
        boolean checked = isChecked(position);
        dayView.setText(getItem(position));
        dayView.setSelected(checked);
        dayView.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.colorTextWhite : R.color.base_gray_7f7f7f));
        // Both color and background are set in both states, because a recycled view may still
        // carry a checked look. Passing 0 makes the background transparent.
        dayView.setBackgroundColor(checked ? ContextCompat.getColor(mContext, R.color.blue) : 0);
        return convertView;
    }
}
