/*
 * Draws a vertical timeline of places visited, each with a time and a stay duration. Each row
 * calls its TimeAxisView's a and b with flags that differ for the first row, the last row and the
 * rest. It styles itself by the bean's check flag: checked rows get larger, darker text and a
 * different point shape and colour. Tapping a row makes it the only checked one and redraws the
 * whole list.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.caveman.timeaxis.weight.TimeAxisView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AddressStayBean;

/**
 * 统计地址时间轴
 */

public class CountAddressStayAdapter extends BaseQuickAdapter<AddressStayBean,BaseViewHolder>{
    public CountAddressStayAdapter() {
        // The layout is fixed, so callers pass no resource id.
        super(R.layout.count_address_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressStayBean item){
        // 时间
        TextView timeText = holder.getView(R.id.time_text);
        // 地址
        TextView addressText = holder.getView(R.id.address_text);
        // 停留时长
        TextView stayTime = holder.getView(R.id.stay_time_text);
        //时间轴
        TimeAxisView addressTime = holder.getView(R.id.tav_line);

        timeText.setText(item.getTime());
        addressText.setText(item.getAddress());
        stayTime.setText(item.getStayTime());
        addressTime.setLineColor(R.color.line_color);
        // Position 0 is tested first, so in a one-item list the only row takes the first-row
        // branch and never the last-row one.
        if (holder.getLayoutPosition() == 0){
            addressTime.a(true);
            addressTime.b(false);
        }else if (holder.getLayoutPosition() == mData.size() -1){
            addressTime.a(false);
            addressTime.b(true);
        }else {
            addressTime.a(false);
            addressTime.b(false);
        }
        addressTime.setPointRadius(10);
        // Text sizes are in sp: 13, 12 and 10 when checked, and 10, 9 and 8 otherwise.
        if (item.getCheck()){
            timeText.setTextColor(Color.parseColor("#333333"));
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            addressText.setTextColor(Color.parseColor("#333333"));
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            stayTime.setTextColor(Color.parseColor("#333333"));
            stayTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            addressTime.setCircleShape(0);
            addressTime.setPointColor(R.color.line_point_color_select);
        }else {
            timeText.setTextColor(Color.parseColor("#999999"));
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            addressText.setTextColor(Color.parseColor("#999999"));
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
            stayTime.setTextColor(Color.parseColor("#999999"));
            stayTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            addressTime.setCircleShape(1);
            addressTime.setPointColor(R.color.line_point_color_custom);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(item,holder,v));

    }

    private void onItemClick(AddressStayBean item,BaseViewHolder holder,View v){
        // The clicked item is flagged first, then every other position is cleared, so exactly one
        // item stays checked even if several were checked before.
        item.setCheck(true);
        for (int i = 0;i < mData.size();i++){
            if (i != holder.getLayoutPosition()){
                mData.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
}
