/*
 * Binds ten views of the permission page into PermissionAskPageOneFragment's fields: the enter
 * button and, for each of the three permission rows, its clickable container, check text and state
 * text. unbind clears them again. The constructor must run before the fragment wires its click
 * streams, because that wiring reads these fields.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class PermissionAskPageOneFragment_ViewBinding implements Unbinder {
    private PermissionAskPageOneFragment target;

    /**
     * Every lookup is required: a missing id, or a view of another type, throws here, so each id
     * must exist under source with the listed class.
     */
    public PermissionAskPageOneFragment_ViewBinding(PermissionAskPageOneFragment target, View source) {
        this.target = target;

        target.enter_button = Utils.findRequiredViewAsType(source, R.id.enter_button, "field 'enter_button'", Button.class);
        target.applist_permission_settting = Utils.findRequiredViewAsType(source, R.id.applist_permission_settting, "field 'applist_permission_settting'", RelativeLayout.class);
        target.applist_is_check_text = Utils.findRequiredViewAsType(source, R.id.applist_is_check_text, "field 'applist_is_check_text'", TextView.class);
        target.applist_state_text = Utils.findRequiredViewAsType(source, R.id.applist_state_text, "field 'applist_state_text'", TextView.class);
        target.location_permission_settting = Utils.findRequiredViewAsType(source, R.id.location_permission_settting, "field 'location_permission_settting'", RelativeLayout.class);
        target.location_is_check_text = Utils.findRequiredViewAsType(source, R.id.location_is_check_text, "field 'location_is_check_text'", TextView.class);
        target.location_state_text = Utils.findRequiredViewAsType(source, R.id.location_state_text, "field 'location_state_text'", TextView.class);
        target.flow_permission_settting = Utils.findRequiredViewAsType(source, R.id.flow_permission_settting, "field 'flow_permission_settting'", RelativeLayout.class);
        target.flow_is_check_text = Utils.findRequiredViewAsType(source, R.id.flow_is_check_text, "field 'flow_is_check_text'", TextView.class);
        target.flow_state_text = Utils.findRequiredViewAsType(source, R.id.flow_state_text, "field 'flow_state_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is taken into a local and the field cleared first, so a repeated call hits
        // the null check and throws.
        PermissionAskPageOneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field the constructor set so the fragment keeps no stale views; this list
        // must match the constructor's.
        target.enter_button = null;
        target.applist_permission_settting = null;
        target.applist_is_check_text = null;
        target.applist_state_text = null;
        target.location_permission_settting = null;
        target.location_is_check_text = null;
        target.location_state_text = null;
        target.flow_permission_settting = null;
        target.flow_is_check_text = null;
        target.flow_state_text = null;
    }
}
