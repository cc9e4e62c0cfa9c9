/*
 * Binds each SupervisorBean into a row with a name field that can be edited in place, plus count
 * and day labels. The edit button enables the name field, moves the cursor to the end and asks for
 * the soft keyboard. Confirming from the keyboard locks the field again, reports the new text
 * through the optional RemarkListener and hides the keyboard. The Activity passed in supplies the
 * input method service and the window whose token is used to hide the keyboard.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.SupervisorBean;

public class SupervisorAdapter extends BaseQuickAdapter<SupervisorBean,BaseViewHolder> {
    Activity activity;
    public interface RemarkListener{
        void remarkName(String name);
    }
    /**
     * Optional callback that receives the edited name; when it is null, the edit stays only in the
     * view.
     */
    public RemarkListener  remarkListener;
    public SupervisorAdapter(Activity activity){
        super(R.layout.supervisor_item);
        this.activity=activity;
    }

    public void setRemarkListener(RemarkListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,SupervisorBean supervisorBean){
        ImageView avatar=baseViewHolder.getView(R.id.avatar);
        EditText nameEdit=baseViewHolder.getView(R.id.name_edit);
        ImageView editBtn=baseViewHolder.getView(R.id.edit_btn);
        TextView totalTv=baseViewHolder.getView(R.id.total_tv);
        TextView daysTv=baseViewHolder.getView(R.id.days);
        // The field starts disabled on every bind, since a recycled row may still be enabled from
        // an earlier edit.
        nameEdit.setEnabled(false);
        nameEdit.setText(supervisorBean.getName());
        totalTv.setText(supervisorBean.getComplement()+"约定");
        daysTv.setText(supervisorBean.getDay()+"天");
        // Listeners are set again on each bind so that they act on this row's field, not on one
        // captured for an earlier item.
        editBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                nameEdit.setEnabled(true);
                nameEdit.requestFocus();
                nameEdit.setSelection(nameEdit.getText().length());
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done IME actions, or a hardware Enter key; for Enter only
                // the key-down event counts.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    nameEdit.clearFocus();
                    nameEdit.setEnabled(false);
                    if(remarkListener!=null){
                        remarkListener.remarkName(nameEdit.getText().toString());
                    }
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = activity.getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the framework's default handling
                // for the action still runs.
                return false;
            }
        });
    }

}
