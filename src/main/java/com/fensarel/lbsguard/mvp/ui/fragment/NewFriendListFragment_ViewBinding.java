/*
 * Connects the views of one NewFriendListFragment layout to the fragment's fields and later
 * releases them, under ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id under the given source view, checks its type, and writes it into the matching field
 * on the target. unbind then detaches the target and nulls those same fields. Both methods share
 * the single target reference, which is non-null from construction until the first unbind, so
 * unbind can succeed only once.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.view.MultistageProgress;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Each instance is tied to one fragment and one view tree; a newly inflated view needs a new
 * binding object.
 */
public class NewFriendListFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; unbind sets this to null, and that is how a second
     * unbind is detected.
     */
    private NewFriendListFragment target;

    /**
     * source is the root view to search. findRequiredViewAsType throws if an id is absent or the
     * view is not assignable to the requested class, so every id below must exist under source.
     * The string passed with each lookup names the field in that error message.
     */
    public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
        this.target = target;

        target.main_function_list_rv = Utils.findRequiredViewAsType(source, R.id.main_function_list_rv, "field 'main_function_list_rv'", RecyclerView.class);
        target.recycler_application = Utils.findRequiredViewAsType(source, R.id.recycler_application, "field 'recycler_application'", RecyclerView.class);
        // Field names do not always match ids: app_manager is found under application_manager.
        // walk_step, time_out, statistics, appoint_type, app_name and appoint_time also use
        // differently named ids, so renaming an id in the layout means editing the matching line
        // here rather than searching by field name.
        target.app_manager = Utils.findRequiredViewAsType(source, R.id.application_manager, "field 'app_manager'", RelativeLayout.class);
        // The type check requires the layout view to be a MultistageProgress or a subclass of it;
        // a plain progress bar in the layout would make this lookup throw.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.multistage_progress, "field 'progress_bar'", MultistageProgress.class);
        target.friend_name = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friend_name'", TextView.class);
        target.walk_step = Utils.findRequiredViewAsType(source, R.id.yes_guardian_state_count, "field 'walk_step'", LinearLayout.class);
        target.time_out = Utils.findRequiredViewAsType(source, R.id.yes_guardian_time, "field 'time_out'", RelativeLayout.class);
        target.no_time_out = Utils.findRequiredViewAsType(source, R.id.no_guardian_two_time, "field 'no_time_out'", RelativeLayout.class);
        target.friend_complete_num = Utils.findRequiredViewAsType(source, R.id.friend_complete_num, "field 'friend_complete_num'", TextView.class);
        target.friend_in_complete_num = Utils.findRequiredViewAsType(source, R.id.friend_in_complete_num, "field 'friend_in_complete_num'", TextView.class);
        target.statistics = Utils.findRequiredViewAsType(source, R.id.yes_goto_statistics, "field 'statistics'", LinearLayout.class);
        target.no_goto_statistics = Utils.findRequiredViewAsType(source, R.id.no_goto_statistics, "field 'no_goto_statistics'", LinearLayout.class);
        target.step_date = Utils.findRequiredViewAsType(source, R.id.step_date, "field 'step_date'", TextView.class);
        target.step_count = Utils.findRequiredViewAsType(source, R.id.step_count, "field 'step_count'", TextView.class);
        target.friend_image = Utils.findRequiredViewAsType(source, R.id.friend_image, "field 'friend_image'", RoundedImageView.class);
        target.yes_guardian_state_oral = Utils.findRequiredViewAsType(source, R.id.yes_guardian_state_oral, "field 'yes_guardian_state_oral'", LinearLayout.class);
        target.no_guardian_two_state_oral = Utils.findRequiredViewAsType(source, R.id.no_guardian_two_state_oral, "field 'no_guardian_two_state_oral'", RelativeLayout.class);
        target.appoint_image = Utils.findRequiredViewAsType(source, R.id.appoint_image, "field 'appoint_image'", ImageView.class);
        target.appoint_type = Utils.findRequiredViewAsType(source, R.id.appoint_type_name, "field 'appoint_type'", TextView.class);
        // appoint_state must be declared in the layout as a SlantedTextView for the type check to
        // pass.
        target.appoint_state = Utils.findRequiredViewAsType(source, R.id.appoint_state, "field 'appoint_state'", SlantedTextView.class);
        target.app_name = Utils.findRequiredViewAsType(source, R.id.app_time_name, "field 'app_name'", TextView.class);
        target.appoint_time = Utils.findRequiredViewAsType(source, R.id.appoint_time_text, "field 'appoint_time'", TextView.class);
        target.app_name_time = Utils.findRequiredViewAsType(source, R.id.app_name_time, "field 'app_name_time'", RelativeLayout.class);
        target.file_attachment = Utils.findRequiredViewAsType(source, R.id.file_attachment, "field 'file_attachment'", ImageView.class);
        target.appoint_create_time = Utils.findRequiredViewAsType(source, R.id.appoint_create_time, "field 'appoint_create_time'", TextView.class);
        target.appoint_content = Utils.findRequiredViewAsType(source, R.id.appoint_content, "field 'appoint_content'", TextView.class);
        target.limit_kind = Utils.findRequiredViewAsType(source, R.id.limit_kind, "field 'limit_kind'", TextView.class);
        // appName and app_name are separate fields bound to different ids, appName and
        // app_time_name; unbind clears both.
        target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
        target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
        target.timeout_record = Utils.findRequiredViewAsType(source, R.id.timeout_record, "field 'timeout_record'", TextView.class);
        target.app_count_time = Utils.findRequiredViewAsType(source, R.id.app_count_time, "field 'app_count_time'", TextView.class);
        target.update_time = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'update_time'", TextView.class);
        target.add_convention = Utils.findRequiredViewAsType(source,R.id.add_convention,"field 'add_convention'",TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the nulling below
        // still reaches the fragment after this binding has let go of it.
        NewFriendListFragment target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulls every field set in the constructor, in the same order, so the fragment keeps no
        // view references after unbinding; a field added to the constructor must also be cleared
        // here.
        target.main_function_list_rv = null;
        target.recycler_application = null;
        target.app_manager = null;
        target.progress_bar = null;
        target.friend_name = null;
        target.walk_step = null;
        target.time_out = null;
        target.no_time_out = null;
        target.friend_complete_num = null;
        target.friend_in_complete_num = null;
        target.statistics = null;
        target.no_goto_statistics = null;
        target.step_date = null;
        target.step_count = null;
        target.friend_image = null;
        target.yes_guardian_state_oral = null;
        target.no_guardian_two_state_oral = null;
        target.appoint_image = null;
        target.appoint_type = null;
        target.appoint_state = null;
        target.app_name = null;
        target.appoint_time = null;
        target.app_name_time = null;
        target.file_attachment = null;
        target.appoint_create_time = null;
        target.appoint_content = null;
        target.limit_kind = null;
        target.appName = null;
        target.create_time = null;
        target.timeout_record = null;
        target.app_count_time = null;
        target.update_time = null;
        target.add_convention = null;
    }
}
