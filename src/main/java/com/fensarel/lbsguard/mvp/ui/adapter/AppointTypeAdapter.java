/*
 * Shows agreement types as a row of tabs in which one item is highlighted. The constructor marks
 * the first item selected, so the data list must not be empty. Tapping a row reports its position
 * to the listener, sets that item's flag, clears every other flag and redraws. The selection lives
 * in the beans' own flags, so it is shared with the caller's list.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AppointTypeBean;

import java.util.List;

/**
 * 约定类型
 */

public class AppointTypeAdapter extends BaseQuickAdapter<AppointTypeBean,BaseViewHolder>{

    private TypeSelectListener listener;
    public AppointTypeAdapter(int layoutResId, List<AppointTypeBean> data) {
        super(layoutResId, data);
        // Only the first item is set here; any other flags already true in the passed data stay
        // true until the first tap.
        mData.get(0).setSelect(true);
    }
    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AppointTypeBean item){
        View space = holder.getView(R.id.space_view);
        View bottom = holder.getView(R.id.bottom_line_view);
        TextView text = holder.getView(R.id.appoint_type_name);
        text.setText(item.getAppointName());
        // The spacer is hidden after the last item only, so spacing appears just between tabs.
        if (holder.getLayoutPosition() == mData.size() -1){
            space.setVisibility(View.GONE);
        }else {
            space.setVisibility(View.VISIBLE);
        }
        if (item.isSelect()){
            bottom.setVisibility(View.VISIBLE);
            text.setTextSize(14);
            text.setTextColor(Color.parseColor("#63CCFD"));
        }else{
            bottom.setVisibility(View.GONE);
            text.setTextSize(12);
            text.setTextColor(Color.parseColor("#666666"));
        }
        holder.itemView.setOnClickListener(v -> onTypeSelected(holder,v));
    }

    private void onTypeSelected(BaseViewHolder holder,View v){
        // The listener is called before the flags change and without a null check, so it must be
        // set before the first tap.
        listener.onClick(holder.getLayoutPosition());
        for (int i = 0;i<mData.size();i++){
            if (i != holder.getLayoutPosition()){
                mData.get(i).setSelect(false);
            }else {
                mData.get(i).setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    public interface TypeSelectListener{
        void onClick(int position);
    }
}
