/*
 * Binds the seventeen views of AllInformationActivity's layout into its fields, and clears them on
 * unbind. Field names do not always match the ids, so this mapping must be updated when either
 * side is renamed.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.haibin.calendarview.CalendarView;
import com.haozhang.lib.SlantedTextView;

public class AllInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AllInformationActivity target;

  /**
   * Every lookup is required: a missing id, or a view of another class, stops binding with an
   * exception that names the field.
   */
  public AllInformationActivity_ViewBinding(AllInformationActivity target, View source) {
    this.target = target;

    target.appoint_image = Utils.findRequiredViewAsType(source, R.id.appoint_image, "field 'appoint_image'", ImageView.class);
    // The field name is bound from the appoint_user_name id.
    target.name = Utils.findRequiredViewAsType(source, R.id.appoint_user_name, "field 'name'", TextView.class);
    // appoint_type comes from the appoint_type_name id.
    target.appoint_type = Utils.findRequiredViewAsType(source, R.id.appoint_type_name, "field 'appoint_type'", TextView.class);
    // Must be a SlantedTextView, the class on which initData calls setSlantedBackgroundColor.
    target.appoint_state = Utils.findRequiredViewAsType(source, R.id.appoint_state, "field 'appoint_state'", SlantedTextView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.appoint_time = Utils.findRequiredViewAsType(source, R.id.appoint_time, "field 'appoint_time'", TextView.class);
    target.file_attachment = Utils.findRequiredViewAsType(source, R.id.file_attachment, "field 'file_attachment'", ImageView.class);
    target.appoint_content = Utils.findRequiredViewAsType(source, R.id.appoint_content, "field 'appoint_content'", TextView.class);
    target.appoint_create_time = Utils.findRequiredViewAsType(source, R.id.appoint_create_time, "field 'appoint_create_time'", TextView.class);
    target.check_days = Utils.findRequiredViewAsType(source, R.id.check_days, "field 'check_days'", LinearLayout.class);
    // month_title comes from the month id.
    target.month_title = Utils.findRequiredViewAsType(source, R.id.month, "field 'month_title'", TextView.class);
    // The view must be the CalendarView class that AllInformationActivity imports, because the
    // type is checked against CalendarView.class.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.total_days = Utils.findRequiredViewAsType(source, R.id.total_days, "field 'total_days'", TextView.class);
    target.receive_total = Utils.findRequiredViewAsType(source, R.id.receive_total, "field 'receive_total'", TextView.class);
    target.info_rv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'info_rv'", RecyclerView.class);
    target.left_triangle = Utils.findRequiredViewAsType(source, R.id.left_triangle, "field 'left_triangle'", Button.class);
    target.right_triangle = Utils.findRequiredViewAsType(source, R.id.right_triangle, "field 'right_triangle'", Button.class);
  }

  @Override
  public void unbind() {
    AllInformationActivity target = this.target;
    // Throws on a second call; target is nulled right after this check, so any later call also
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so code that runs after
    // unbind sees these fields as null.
    target.appoint_image = null;
    target.name = null;
    target.appoint_type = null;
    target.appoint_state = null;
    target.app_name = null;
    target.appoint_time = null;
    target.file_attachment = null;
    target.appoint_content = null;
    target.appoint_create_time = null;
    target.check_days = null;
    target.month_title = null;
    target.calendarView = null;
    target.total_days = null;
    target.receive_total = null;
    target.info_rv = null;
    target.left_triangle = null;
    target.right_triangle = null;
  }
}
