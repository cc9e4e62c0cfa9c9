/*
 * Shows device notices as rows of creation time and content text.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.DeviceNoticeBean;

public class DeviceNoticeAdapter extends BaseQuickAdapter<DeviceNoticeBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, DeviceNoticeBean item){
        TextView timeText = holder.getView(R.id.time_text);
        TextView contentText = holder.getView(R.id.content_text);
        timeText.setText(item.getCreateTime());
        contentText.setText(item.getContent());
    }

    /**
     * Protected, so only this package or subclasses can create it; it passes 0 as the layout
     * resource to the base adapter.
     */
    protected DeviceNoticeAdapter() {
        super(0);
    }
}
