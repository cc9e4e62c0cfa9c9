/*
 * Binds FeedbackActivity's annotated view fields to their views by id and clears them again. The
 * constructor looks up each id in the given root view and stores the view cast to the field's
 * type; ButterKnife's findRequiredViewAsType fails when an id is absent or has another type.
 * unbind must follow the constructor and may run only once, since it drops its own target and then
 * throws on a second call.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.haozhang.lib.SlantedTextView;

import per.goweii.actionbarex.common.ActionBarCommon;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View view) {
        this.target = target;

        // Each lookup passes a field description used in ButterKnife's error text when the view is
        // missing or of another type.
        target.appoint_image = Utils.findRequiredViewAsType(view, R.id.appoint_image, "field 'appoint_image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.appoint_user_name, "field 'name'", TextView.class);
        target.appoint_type = Utils.findRequiredViewAsType(view, R.id.appoint_type_name, "field 'appoint_type'", TextView.class);
        target.appoint_state = Utils.findRequiredViewAsType(view, R.id.appoint_state, "field 'appoint_state'", SlantedTextView.class);
        target.app_name = Utils.findRequiredViewAsType(view, R.id.app_name, "field 'app_name'", TextView.class);
        target.appoint_time = Utils.findRequiredViewAsType(view, R.id.appoint_time, "field 'appoint_time'", TextView.class);
        target.file_attachment = Utils.findRequiredViewAsType(view, R.id.file_attachment, "field 'file_attachment'", ImageView.class);
        target.appoint_content = Utils.findRequiredViewAsType(view, R.id.appoint_content, "field 'appoint_content'", TextView.class);
        target.appoint_create_time = Utils.findRequiredViewAsType(view, R.id.appoint_create_time, "field 'appoint_create_time'", TextView.class);
        target.feedback_content = Utils.findRequiredViewAsType(view, R.id.feedback_content, "field 'feedback_content'", EditText.class);
        target.input_notice_text = Utils.findRequiredViewAsType(view, R.id.input_notice_text, "field 'input_notice_text'", TextView.class);
        target.picture_rv = Utils.findRequiredViewAsType(view, R.id.picture_rv, "field 'picture_rv'", RecyclerView.class);
        target.send_btn = Utils.findRequiredViewAsType(view, R.id.send_btn, "field 'send_btn'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", RelativeLayout.class);
        target.action_bar = Utils.findRequiredViewAsType(view, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local before nulling it keeps this call able to clear the fields
        // after the binding itself is cleared.
        FeedbackActivity target = this.target;
        if (target == null) {
            // Guards against a second unbind, which would otherwise have no target to clear.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field releases the view references held by the activity once its
        // layout is gone.
        target.appoint_image = null;
        target.name = null;
        target.appoint_type = null;
        target.appoint_state = null;
        target.app_name = null;
        target.appoint_time = null;
        target.file_attachment = null;
        target.appoint_content = null;
        target.appoint_create_time = null;
        target.feedback_content = null;
        target.input_notice_text = null;
        target.picture_rv = null;
        target.send_btn = null;
        target.loading = null;
        target.action_bar = null;
    }
}
