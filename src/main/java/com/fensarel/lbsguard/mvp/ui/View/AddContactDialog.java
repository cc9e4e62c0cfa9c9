/*
 * Collects a contact name and an 11-digit phone number in a dialog and hands them to a
 * ContactListener. onCreate binds the two text fields and wires the cancel and confirm images.
 * Confirm checks the name, then the phone, then the phone's format, and stops at the first failure
 * with a toast. Only when every check passes and a listener is set does onConfirm run, after which
 * the dialog closes. Cancel closes it without calling back.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aijiandu.child.R;
import com.fensarel.lbsguard.app.utils.ToastUtils;

public class AddContactDialog extends SafeDialog {

    public Activity activity;
    private ContactListener listener;

    public AddContactDialog(Activity context, ContactListener listener) {
        super(context, R.style.Progress_Dialog);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact_dialog);
        // Outside taps do not close it, so only the two buttons or the back key end the dialog.
        setCanceledOnTouchOutside(false);

        EditText nameEdit = findViewById(R.id.note_name_edit);
        EditText phoneEdit = findViewById(R.id.note_phone_edit);

        ImageView no = findViewById(R.id.no);
        ImageView yes = findViewById(R.id.yes);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty does not trim, so a name made only of spaces passes this check.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showShort("名字不为空");
                    return;
                }

                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.showShort("电话号码不为空");
                    return;
                }

                // Requires exactly 11 digits; "12345678901" passes.
                if (!phoneEdit.getText().toString().matches("\\d{11}")) {
                    ToastUtils.showShort("电话号码格式有误");
                    return;
                }

                // With a null listener this branch is skipped and the dialog stays open. The
                // emptiness tests repeat the checks above, so they cannot fail here.
                if (listener != null && !TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    String name = nameEdit.getText().toString();
                    String phone = phoneEdit.getText().toString();
                    listener.onConfirm(name, phone);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ContactListener {
        void onConfirm(String name, String phone);
    }

}
