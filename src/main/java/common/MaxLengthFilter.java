package common;

import android.text.InputFilter;

/**
 * 限制输入框最多可输入的字符数，超出部分不会被输入
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
