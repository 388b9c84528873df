/*
 * Shows two tabs, common questions and feedback, over a two-page ViewPager. initActivity builds
 * the pager adapter first, then initValues attaches it, opens page one and registers the
 * listeners. The tab highlight is kept in step with the page on both paths. A tab click marks the
 * tab and moves the pager; a swipe is caught in onPageScrollStateChanged, which reads the pager's
 * current item.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;

import app.common.ErrorHandler;

public class HelpAndFeedbackActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.tv_common_questions)
    TextView tvCommonQuestions;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.vp_common_question_and_feedback)
    ViewPager vpCommonQuestionAndFeedback;

    private HelpAndFeedbackAdapter myFragmentPagerAdapter;
    /**
     * Page indices that must match the adapter's positions: 0 is common questions and 1 is
     * feedback.
     */
    public final static int PAGE_ONE = 0;
    public final static int PAGE_TWO = 1;

    @Override
    public void ErrorHandle(int errorCode) {
        ErrorHandler.handleError(this, errorCode);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Must be created before initValues, which hands it to setAdapter; in the reverse order
        // the pager would receive null.
        myFragmentPagerAdapter = new HelpAndFeedbackAdapter(getSupportFragmentManager());
        initValues();

        // Matches the highlight to PAGE_ONE, the page initValues opened.
        tvCommonQuestions.setSelected(true);
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    private void initValues() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.help_and_feedback);

        vpCommonQuestionAndFeedback.setAdapter(myFragmentPagerAdapter);
        vpCommonQuestionAndFeedback.setCurrentItem(PAGE_ONE);

        vpCommonQuestionAndFeedback.addOnPageChangeListener(this);

        tvCommonQuestions.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }

    /**
     * Clears both tabs, so setting one afterwards leaves exactly one highlighted.
     */
    private void resetSelected() {
        tvCommonQuestions.setSelected(false);
        tvFeedback.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // Either of the two back ids leaves the screen.
            case R.id.ib_personal_feedback_status_back:
                onBackPressed();
                break;
            case R.id.tv_common_questions:
                resetSelected();
                tvCommonQuestions.setSelected(true);
                vpCommonQuestionAndFeedback.setCurrentItem(PAGE_ONE);
                break;
            case R.id.tv_feedback:
                resetSelected();
                tvFeedback.setSelected(true);
                vpCommonQuestionAndFeedback.setCurrentItem(PAGE_TWO);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Left empty; the tab highlight is synced in onPageScrollStateChanged instead.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 2 is the settling state: the pager has reached its final page
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // Swipes change the page without a tab click, so the highlight is refreshed here from
            // whichever page the pager reports.
            switch (vpCommonQuestionAndFeedback.getCurrentItem()) {
                case PAGE_ONE:
                    resetSelected();
                    tvCommonQuestions.setSelected(true);
                    break;
                case PAGE_TWO:
                    resetSelected();
                    tvFeedback.setSelected(true);
                    break;
            }
        }
    }
}
