/*
 * Shows contacts as rows with an icon and a name. The add-home button sends the contact's phone,
 * name and icon id to the listener. A long press opens a custom confirmation dialog, and
 * confirming passes the row position and contact to onContactDeleted before closing the dialog.
 * The adapter never removes the row itself, so the listener has to update the data.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.ContactBean;

/**
 * 联系号码
 */

public class ContactPhoneAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public Context context;
    public ContactActionListener listener;
    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    /**
     * The context is used to build and inflate the delete dialog, so it must be able to host a
     * dialog window.
     */
    public ContactPhoneAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactBean item){
        RelativeLayout relativeLayout = holder.getView(R.id.single_item);
        // 单个item上的联系人图标
        ImageView itemImage = holder.getView(R.id.people_icon);
        //  单个item上联系人名称
        TextView itemName = holder.getView(R.id.user_info_text);
        //添加到家
        View addHome = holder.getView(R.id.add_home_btn);
        itemImage.setImageResource(item.getIconId());
        itemName.setText(item.getName());

        addHome.setOnClickListener(v -> onAddHomeClick(item,v));
        relativeLayout.setOnLongClickListener(v -> showDeleteDialog(item,holder,v));
    }

    private void onAddHomeClick(ContactBean item,View v){
        // Without a listener, the tap does nothing.
        if (listener != null){
            listener.onAddHome(item.getPhone(),item.getName(),item.getIconId());
        }
    }

    private boolean showDeleteDialog(ContactBean item,BaseViewHolder holder,View v){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.delete_contact_dialog, null);
        TextView contact = view.findViewById(R.id.contact);
        Button yes = view.findViewById(R.id.yes);
        Button no = view.findViewById(R.id.no);
        contact.setText("是否删除" + item.getName() +"？");
        builder.setView(view);
        // builder.show creates and shows the dialog, and its window exists only after that, so the
        // width and background are set afterwards.
        AlertDialog alertDialog = builder.show();
        WindowManager.LayoutParams wl = alertDialog.getWindow().getAttributes();
        // Window layout widths are in pixels, so this is a fixed 900 px wide whatever the screen
        // density.
        wl.width = 900;
        alertDialog.getWindow().setAttributes(wl);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.corner_bg_white_10);
        yes.setOnClickListener(v1 -> onDeleteConfirmed(holder,item,alertDialog,v1));
        no.setOnClickListener(v1 -> dismissDialog(alertDialog,v1));
        // Returns false, so the long press is not marked as consumed.
        return false;
    }


    private void onDeleteConfirmed(BaseViewHolder holder,ContactBean item,AlertDialog dialog,View v){
        if (listener != null){
            // The position is read when Yes is tapped, not when the dialog opened.
            listener.onContactDeleted(holder.getLayoutPosition(),item.getPhone(), item.getName());
        }
        dialog.dismiss();
    }
    private static void dismissDialog(AlertDialog dialog,View v){
        dialog.dismiss();
    }



    public interface ContactActionListener {
        void onContactDeleted(int position, String phoneNumber, String name);
        void onAddHome(String phoneNumber, String name, int iconId);
    }
}
