/*
 * Shows common questions as an expandable list with one answer under each question, and keeps at
 * most one question open at a time. onActivityCreated finds the list view, gets empty lists from
 * getQuestions, fills them from SmartHomeUtils and hands them to the inner adapter, which pairs
 * question i with answer i. The group click listener flips the arrow of the tapped row and resets
 * the arrow of the row tapped before it. The expand listener collapses the group that was open
 * before. The two listeners share LastView and lastExpandPosition. The third answer is drawn with
 * a link that opens a help page chosen by language.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.commonquestion;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.ClickableLinkText;
import app.common.SmartHomeUtils;

public class CommonQuestionFragment extends BaseFragment<CommonQuestionPresenter> {
    public ExpandableListView elCommonQuestion;

    Unbinder unbinder;

    /**
     * JUMP_URL is the link given to ClickableLinkText for the third answer, while TARGTY_URL is
     * the address actually opened when that link is clicked.
     */
    private String JUMP_URL;
    private String TARGTY_URL;
    private List<String> mListQ;
    private List<String> mListA;
    private View LastView; // 最后一个展开的View
    private boolean isMesh;
    String language = "";
    private final String ZH = "zh";
    private final String TW = "tw";
    private final String EN = "en";
    private final String UK = "uk";
    private final String RU = "ru";
    private final String DE = "de";
    private final String ES = "es";
    private final String ID = "id";
    private final String IT = "it";
    private final String KO = "ko";
    private final String PL = "pl";
    private final String BR = "br";
    private final String RO = "ro";
    private final String TR = "tr";
    private String json = "";

    @Override
    public int getLayoutId() {
        return R.layout.tenda_fragment_common_question;
    }

    @Override
    protected Class<CommonQuestionPresenter> getPresenterClass() {
        return CommonQuestionPresenter.class;
    }

    @Override
    public void initFragment() {

    }

    @Override
    public void ErrorHandle(int errorcode) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        elCommonQuestion = (ExpandableListView) getActivity().findViewById(R.id.el_common_question);
        // Removing the built-in group indicator leaves the rotating arrow image in each row as the
        // only open/closed marker.
        elCommonQuestion.setGroupIndicator(null);
        getQuestions();
        // getQuestions has just created both lists empty, so this branch always runs. The answer
        // array must follow the question array's order, because the adapter shows answer i under
        // question i.
        if (mListA == null || mListA.size() <= 0 || mListQ == null || mListQ.size() <= 0) {
            mListQ.addAll(Arrays.asList(SmartHomeUtils.getCommonQuestions(mContext)));
            mListA.addAll(Arrays.asList(SmartHomeUtils.getCommonAnswers(mContext)));
        }
        CommonQuestionAdapter adapter = new CommonQuestionAdapter(mListQ, mListA);
        elCommonQuestion.setAdapter(adapter);
        elCommonQuestion.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Only a different row's arrow is reset here. For example, with group 0 open,
                // tapping group 3 turns row 0's arrow back to 0 degrees and the code below turns
                // row 3's arrow to 180. Group 0 itself is collapsed by the expand listener.
                if (LastView != null && lastExpandPosition >= 0 && lastExpandPosition != i) {
                    CommonQuestionAdapter.QuestionHolder holder = (CommonQuestionAdapter.QuestionHolder) LastView.getTag();
                    if (holder.mArrowIv.getRotation() == 180) holder.mArrowIv.setRotation(0);// 上一个展开过的收缩，箭头向下
                }
                CommonQuestionAdapter.QuestionHolder holder = (CommonQuestionAdapter.QuestionHolder) view.getTag();
                if (holder.mArrowIv.getRotation() == 180) {
                    holder.mArrowIv.setRotation(0);
                } else {
                    holder.mArrowIv.setRotation(180);
                }
                LastView = view;
                // Returning false lets ExpandableListView run its default expand or collapse,
                // which in turn fires onGroupExpand below.
                return false;
            }
        });
        elCommonQuestion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // When the user collapses a group and then opens another, lastExpandPosition still
                // names the collapsed group, so isGroupExpanded is false and nothing is collapsed.
                if (lastExpandPosition >= 0 && elCommonQuestion.isGroupExpanded(lastExpandPosition) && lastExpandPosition != i) {
                    elCommonQuestion.collapseGroup(lastExpandPosition);
                }
                lastExpandPosition = i;
            }
        });
    }

    /**
     * -1 means no group has been expanded yet; both listeners check for it before using the
     * position.
     */
    private int lastExpandPosition = -1;

    /**
     * Both URLs depend only on whether the language code is exactly "zh"; every other code gets
     * the second site. The lists are always returned empty.
     */
    private void getQuestions() {

        JUMP_URL = SmartHomeUtils.getLanguageCode().equals(ZH) ? "https://www.vendor-cn.example/service/default.html" : "www.vendor-global.example/faq/default.html";
        TARGTY_URL = SmartHomeUtils.getLanguageCode().equals(ZH) ? "https://www.vendor-cn.example/service/default.html" : "https://www.vendor-global.example/faq/default.html";
        mListQ = new ArrayList<>();
        mListA = new ArrayList<>();
    }

    /**
     * Holds its own references to the fragment's two lists and reads them by group index; each
     * question is one group with exactly one child.
     */
    private class CommonQuestionAdapter extends BaseExpandableListAdapter {
        private List<String> mListQ;
        private List<String> mListA;

        private CommonQuestionAdapter(List<String> mListQ, List<String> mListA) {
            this.mListQ = mListQ;
            this.mListA = mListA;
        }

        @Override
        public int getGroupCount() {
            return mListQ.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return 1;
        }

        @Override
        public Object getGroup(int i) {
            return mListQ.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            // The child index is ignored because each group has only one child, the answer at the
            // same position as the question.
            return mListA.get(i);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            // Child ids only need to be unique within a group, and the only child index is 0.
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            QuestionHolder holder;
            if (view == null) {
                holder = new QuestionHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.tenda_item_common_question, null);
                holder.mQuestionTv = (TextView) view.findViewById(R.id.tv_question);
                holder.mArrowIv = (ImageView) view.findViewById(R.id.iv_question_arrow);
                view.setTag(holder);
            }
            holder = (QuestionHolder) view.getTag();
            holder.mQuestionTv.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mQuestionTv.setText(mListQ.get(i));
            // Rows are recycled, so the arrow is set again from the expanded flag on every bind
            // rather than kept from the view's last use.
            holder.mArrowIv.setRotation(b ? 180 : 0);
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.tenda_item_chile_answer, null);
            }
            String text = mListA.get(i);
            TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            // Only the answer at group position 2, the third question, is made clickable; all
            // others are plain text.
            if (i == 2) {
                new ClickableLinkText(mContext, tv_answer, text, JUMP_URL)
                        .setUnderlined(false)
                        .setOnLinkClickListener(new ClickableLinkText.OnLinkClickListener() {
                            @Override
                            public void myClick() {
                                // Opening the link hands TARGTY_URL to any app that handles
                                // ACTION_VIEW for that URI, normally a browser.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TARGTY_URL));
                                startActivity(intent);
                            }
                        });
            }else {
                tv_answer.setText(text);
            }


            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        public class QuestionHolder {
            TextView mQuestionTv;
            ImageView mArrowIv;
        }
    }
}
