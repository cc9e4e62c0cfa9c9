/*
 * Binds MySupervisorActivity's recyclerView to the view with id supervisor_rv in the source, and
 * nulls it on unbind, which may run only once per binding before it throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class MySupervisorActivity_ViewBinding implements Unbinder {
    private MySupervisorActivity target;

    public MySupervisorActivity_ViewBinding(MySupervisorActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.supervisor_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MySupervisorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
