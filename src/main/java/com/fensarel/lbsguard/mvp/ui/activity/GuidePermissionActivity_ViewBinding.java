/*
 * Binds GuidePermissionActivity's four annotated fields to views by id and clears them. The
 * constructor must run first; unbind then nulls each field and throws if called a second time.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class GuidePermissionActivity_ViewBinding implements Unbinder {
    private GuidePermissionActivity target;

    public GuidePermissionActivity_ViewBinding(GuidePermissionActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the layout or its view is not of
        // the field's type.
        target.buttonAgreement = Utils.findRequiredViewAsType(view, R.id.guide_permission_agreement_1, "field 'buttonAgreement'", Button.class);
        target.buttonContinue = Utils.findRequiredViewAsType(view, R.id.guide_permission_continue, "field 'buttonContinue'", Button.class);
        target.imageAgree = Utils.findRequiredViewAsType(view, R.id.guide_permission_image_agree, "field 'imageAgree'", ImageView.class);
        target.layoutAgree = Utils.findRequiredViewAsType(view, R.id.guide_permission_layout_agree, "field 'layoutAgree'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GuidePermissionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the IllegalStateException above.
        this.target = null;

        target.buttonAgreement = null;
        target.buttonContinue = null;
        target.imageAgree = null;
        target.layoutAgree = null;
    }
}
