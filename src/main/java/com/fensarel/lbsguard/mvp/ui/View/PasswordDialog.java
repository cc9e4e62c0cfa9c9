/*
 * Prompts for a password in an AnyLayer dialog built from show_password_dialog and forwards the
 * result to a PasswordListener. onShow finds the field and the two text buttons and attaches click
 * handlers each time the layer is shown. Enter sends the untrimmed text, possibly empty, to
 * onSubmit; cancel notifies onCancel before emptying the field. The layer never dismisses itself
 * here, so the listener decides when it closes.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aijiandu.child.R;

import per.goweii.anylayer.DialogLayer;

public class PasswordDialog extends DialogLayer {

    private Context context;

    private PasswordListener listener;

    public PasswordDialog(Context context, PasswordListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
        contentView(R.layout.show_password_dialog);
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

    public interface PasswordListener{
        void onSubmit(String password);
        void onCancel();
    }
}
