/*
 * Supplies the two help pages to the ViewPager. Both fragments are created once in the
 * constructor, and getItem returns the same instance each time it is asked for a position.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.commonquestion.CommonQuestionFragment;
import com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.feedback.FeedbackFragment;

public class HelpAndFeedbackAdapter extends FragmentPagerAdapter {

    private CommonQuestionFragment commonQuestionFragment = null;
    private FeedbackFragment feedbackFragment = null;
    /**
     * Matches the two positions getItem handles; the activity's PAGE_ONE and PAGE_TWO must stay
     * within this count.
     */
    private final int PAGER_COUNT = 2;

    public HelpAndFeedbackAdapter(FragmentManager fm) {
        super(fm);
        commonQuestionFragment = new CommonQuestionFragment();
        feedbackFragment = new FeedbackFragment();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null. With a count of 2, the pager only asks for
        // 0 and 1.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = commonQuestionFragment;
                break;
            case 1:
                fragment = feedbackFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to the base class; the page lifecycle is left to FragmentPagerAdapter.
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the base class.
        return super.instantiateItem(container, position);
    }
}
