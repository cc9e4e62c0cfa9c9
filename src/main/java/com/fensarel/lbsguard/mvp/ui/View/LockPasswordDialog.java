/*
 * Asks for a lock password in an AnyLayer dialog and reports the user's choice to a
 * LockPasswordListener. Buttons are looked up and wired in onShow, so they are rebound each time
 * the layer appears. Submit passes the raw field text to onSubmit; cancel calls onCancel and then
 * clears the field. Neither path dismisses the layer, so closing it is left to the listener.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aijiandu.child.R;

import per.goweii.anylayer.DialogLayer;

public class LockPasswordDialog extends DialogLayer {

    private Context context;

    private LockPasswordListener listener;

    public LockPasswordDialog(Context context, LockPasswordListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
        contentView(R.layout.show_lock_password_dialog);
    }

    @Override
    public void onShow() {
        super.onShow();

        EditText passwordEdit = getView(R.id.password_et);
        TextView enterText = getView(R.id.password_enter_text);
        TextView cancelText = getView(R.id.password_cancel_text);

        enterText.setOnClickListener(v->onEnterClick(passwordEdit, v));
        cancelText.setOnClickListener(v->onCancelClick(passwordEdit, v));
    }

    private void onEnterClick(EditText passwordEdit, View v){
        listener.onSubmit(passwordEdit.getText().toString());
    }

    private void onCancelClick(EditText passwordEdit, View v){
        listener.onCancel();
        passwordEdit.setText("");
    }

    public interface LockPasswordListener{
        void onSubmit(String password);
        void onCancel();
    }
}
