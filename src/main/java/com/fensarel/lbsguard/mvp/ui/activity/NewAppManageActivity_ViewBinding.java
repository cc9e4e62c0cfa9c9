/*
 * Binds NewAppManageActivity's recycler_view to the view with id recycler_view in the source, and
 * nulls it on unbind; a second unbind throws because the first one clears target.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class NewAppManageActivity_ViewBinding implements Unbinder {
    private NewAppManageActivity target;

    public NewAppManageActivity_ViewBinding(NewAppManageActivity target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewAppManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
    }
}
