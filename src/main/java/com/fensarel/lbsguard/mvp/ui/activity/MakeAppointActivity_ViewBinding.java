/*
 * Binds the fields of MakeAppointActivity to views found by id under a root view, and clears them
 * again. The constructor assigns every field at once. Butterknife's findRequiredView throws if an
 * id is missing, and the AsType variant also fails if the view is not of the given class. unbind
 * nulls the target and every field, and a second call throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.angmarch.views.NiceSpinner;

public class MakeAppointActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null state marks the bindings as already cleared.
   */
  private MakeAppointActivity target;

  public MakeAppointActivity_ViewBinding(MakeAppointActivity target, View source) {
    this.target = target;

    target.appoint_spinner = Utils.findRequiredViewAsType(source, R.id.appoint_spinner, "field 'appoint_spinner'", NiceSpinner.class);
    target.plan_spinner = Utils.findRequiredViewAsType(source, R.id.plan_spinner, "field 'plan_spinner'", NiceSpinner.class);
    target.select_app_text = Utils.findRequiredViewAsType(source, R.id.select_app_text, "field 'select_app_text'", TextView.class);
    target.select_time_text = Utils.findRequiredViewAsType(source, R.id.select_time_text, "field 'select_time_text'", TextView.class);
    target.appoint_input_content = Utils.findRequiredViewAsType(source, R.id.appoint_input_content, "field 'appoint_input_content'", EditText.class);
    target.save_button = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'save_button'", ImageView.class);
    // These two rows are bound as plain View, so no type check or cast applies to them.
    target.select_app_view = Utils.findRequiredView(source, R.id.select_app_view, "field 'select_app_view'");
    target.select_time_view = Utils.findRequiredView(source, R.id.select_time_view, "field 'select_time_view'");
    target.select_app_icon = Utils.findRequiredViewAsType(source, R.id.select_app_icon, "field 'select_app_icon'", ImageView.class);
    target.show_choose_image = Utils.findRequiredViewAsType(source, R.id.show_choose_image, "field 'show_choose_image'", ImageView.class);
    target.add_file_icon = Utils.findRequiredViewAsType(source, R.id.add_file_icon, "field 'add_file_icon'", ImageView.class);
    target.input_notice_text = Utils.findRequiredViewAsType(source, R.id.input_notice_text, "field 'input_notice_text'", TextView.class);
    target.plan_time = Utils.findRequiredViewAsType(source, R.id.plan_time, "field 'plan_time'", TextView.class);
    // The field named calendar is bound to the id calendarView.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendar'", MaterialCalendarView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", RelativeLayout.class);
    target.plan_kind = Utils.findRequiredViewAsType(source, R.id.plan_kind, "field 'plan_kind'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and nulled before the fields are cleared, so any later unbind hits the
    // null check and throws.
    MakeAppointActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.appoint_spinner = null;
    target.plan_spinner = null;
    target.select_app_text = null;
    target.select_time_text = null;
    target.appoint_input_content = null;
    target.save_button = null;
    target.select_app_view = null;
    target.select_time_view = null;
    target.select_app_icon = null;
    target.show_choose_image = null;
    target.add_file_icon = null;
    target.input_notice_text = null;
    target.plan_time = null;
    target.calendar = null;
    target.start_time = null;
    target.plan_kind = null;
    target.loading = null;
  }
}
