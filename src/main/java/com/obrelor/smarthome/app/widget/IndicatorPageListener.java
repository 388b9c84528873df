/*
 * Draws one page-indicator dot per page into a given row and gives the selected look to the dot of
 * the page the pager reports. The constructor creates the dots, marks the first one selected, and
 * keeps them in a list that onPageSelected walks.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.obrelor.smarthome.app.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    private int pageCount;
    private List<ImageView> dots;
    private int selectedRes;
    private int unselectedRes;

    public IndicatorPageListener(Context context, LinearLayout linearLayout, int pageCount) {
        this.pageCount = pageCount;
        dots = new ArrayList<>(); //页面描述点的数量和滑动页面一致
        selectedRes = R.drawable.common_page_indicator_selected_shape;
        unselectedRes = R.drawable.common_page_indicator_unselected_shape;
        // Dots are appended without clearing the row, and their 25 px size and 10 px margins are
        // raw pixels, not dp.
        for (int i = 0; i < this.pageCount; i++) {
            ImageView dotImg = new ImageView(context); //创建一个ImageView对象
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;  //设置点点点view的左边距
            params.rightMargin = 10; //设置点点点view的右边距
            params.height = 25;
            params.width = 25;
            if (i == 0) {
                dotImg.setBackgroundResource(selectedRes);    //设置第1个圆点为选中状态
            } else {
                dotImg.setBackgroundResource(unselectedRes);  //其他图片都设置为未选中状态
            }
            linearLayout.addView(dotImg, params);       //在布局中加入该view
            dots.add(dotImg);   //在当前类中声明的集合中加入每个view
        }
    }

    /**
     * 此方法在页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) { //在循环中判断，如果点与当前选中的页面所在的位置一样
            // 就将相应位置的集合中的图片设置为选中状态，其他位置的图标都设置为未选中状态
            if (position % pageCount == i) {
                dots.get(i).setBackgroundResource(selectedRes);
            } else {
                dots.get(i).setBackgroundResource(unselectedRes);
            }
        }
    }

    /**
     * 当页面滑动时会连续回调此方法
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
