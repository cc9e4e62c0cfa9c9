/*
 * Binds MyDataActivity's four view fields to views found by id in the source view, and clears them
 * again on unbind. findRequiredViewAsType fails when an id is absent or the view has another type,
 * and the quoted field name appears in its message.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyDataActivity_ViewBinding implements Unbinder {
    private MyDataActivity target;

    public MyDataActivity_ViewBinding(MyDataActivity target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name'", EditText.class);
        target.edit_btn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'edit_btn'", ImageView.class);
        target.id_tv = Utils.findRequiredViewAsType(source, R.id.ID_tv, "field 'id_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyDataActivity target = this.target;
        // unbind works once per binding; target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.edit_btn = null;
        target.id_tv = null;
    }
}
