/*
 * Binds the app list, the search_input EditText as search_text and the search_text TextView as
 * cancel_text into the app picker's fields, and clears them on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class AppointSelectAppActivity_ViewBinding implements Unbinder {
  private AppointSelectAppActivity target;

  public AppointSelectAppActivity_ViewBinding(AppointSelectAppActivity target, View source) {
    this.target = target;

    target.app_list_rv = Utils.findRequiredViewAsType(source, R.id.app_list_rv, "field 'app_list_rv'", RecyclerView.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'search_text'", EditText.class);
    target.cancel_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'cancel_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works only once. The local copy lets the fields be cleared after target is nulled,
    // and a second call throws IllegalStateException.
    AppointSelectAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_list_rv = null;
    target.search_text = null;
    target.cancel_text = null;
  }
}
