/*
 * Binds the three views that PlayVideoActivity uses. Each view is found by id in the source view
 * and cast to its field type. If a view is missing or has the wrong type, findRequiredViewAsType
 * throws, and the quoted field name appears in the message. unbind nulls those fields and the
 * stored target.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aijiandu.child.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity target;

    public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
        this.target = target;

        target.vvMain = Utils.findRequiredViewAsType(source, R.id.vv_main, "field 'vvMain'", VideoView.class);
        target.play_button = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'play_button'", ImageButton.class);
        target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied locally so the fields can still be cleared after this.target is set
        // to null.
        PlayVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared first, the null check above makes any second unbind throw
        // instead of silently running again.
        this.target = null;

        target.vvMain = null;
        target.play_button = null;
        target.close_button = null;
    }
}
