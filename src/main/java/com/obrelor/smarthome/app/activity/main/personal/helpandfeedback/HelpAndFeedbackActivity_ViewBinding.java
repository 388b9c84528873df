/*
 * Fills HelpAndFeedbackActivity's five view fields from the layout. Each field is looked up by id
 * and checked against its declared class, including the ViewPager. unbind nulls them all and may
 * run only once.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.tvCommonQuestions = Utils.findRequiredViewAsType(source, R.id.tv_common_questions, "field 'tvCommonQuestions'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    // Must be an androidx ViewPager, since the activity sets its adapter and listens to its page
    // changes.
    target.vpCommonQuestionAndFeedback = Utils.findRequiredViewAsType(source, R.id.vp_common_question_and_feedback, "field 'vpCommonQuestionAndFeedback'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding keeps no reference to the activity after
    // unbinding.
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.tvCommonQuestions = null;
    target.tvFeedback = null;
    target.vpCommonQuestionAndFeedback = null;
  }
}
