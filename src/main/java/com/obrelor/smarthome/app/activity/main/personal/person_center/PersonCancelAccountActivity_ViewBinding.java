/*
 * Connects PersonCancelAccountActivity to its layout. The constructor finds the title view and the
 * two buttons under the source view and keeps the buttons in fields. Each button gets a debouncing
 * listener that forwards to target.onClick. unbind undoes this once, clearing the title field and
 * both listeners so the activity and its views can be released.
 */
package com.obrelor.smarthome.app.activity.main.personal.person_center;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class PersonCancelAccountActivity_ViewBinding implements Unbinder {
  private PersonCancelAccountActivity target;

  private View btnBackView;

  private View btnCloseAccountView;

  /**
   * Uses the window's decor view as the root, so it only finds the views after the activity's
   * content view has been set.
   */
  public PersonCancelAccountActivity_ViewBinding(PersonCancelAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonCancelAccountActivity_ViewBinding(final PersonCancelAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type; the quoted
    // text names the member in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_account, "method 'onClick'");
    btnCloseAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonCancelAccountActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind fails fast instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseAccountView.setOnClickListener(null);
    btnCloseAccountView = null;
  }
}
