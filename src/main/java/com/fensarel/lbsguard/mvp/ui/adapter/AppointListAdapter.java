/*
 * Renders agreement records as cards and forwards their button taps and long presses to an
 * AppointActionListener. Each bind reads the logged-in user from preferences to choose an avatar,
 * then sets the fields by agreement type. It shows the latest feedback report with its photos when
 * any reports exist, and sets the state badge and buttons by whether the agreement is in progress.
 * setNewData keeps the full list, so filterByState can later point mData at the whole list or at a
 * state-filtered copy without reloading.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aijiandu.child.R;
import com.app.lib.utils.PrefsHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haozhang.lib.SlantedTextView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.ui.View.ImageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 约定列表
 */

public class AppointListAdapter extends BaseQuickAdapter<AppTimeAppointBean,BaseViewHolder>{

    /**
     * Holds the full list last passed to setNewData; filterByState always filters from this list,
     * so successive filters do not narrow each other.
     */
    private List<AppTimeAppointBean> allAppointments; // 存储所有约定
    /**
     * Holds the result of the last non-zero filter and is replaced with a fresh list on each
     * filterByState call.
     */
    private List<AppTimeAppointBean> displayedAppointments; // 当前显示的约定
    /**
     * The click handlers call this without a null check, so it must be set before any row button
     * is tapped.
     */
    private AppointActionListener listener;

    public void setListener(AppointActionListener listener) {
        this.listener = listener;
    }

    public AppointListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, AppTimeAppointBean item){
        // Read again on every bind; when it is null, both avatar indexes stay at 0.
        UserBean userBean = (UserBean) PrefsHelper.getObject(LbsApp.getContext(),"USER_DATA");
        ImageView appointImage = holder.getView(R.id.appoint_image);
        //    设备名称
        TextView deviceName = holder.getView(R.id.appoint_user_name);
        // 约定类型
        TextView appointType = holder.getView(R.id.appoint_type_name);
        // 约定时间
        TextView appointTime = holder.getView(R.id.appoint_time_text);
        SlantedTextView appointState = holder.getView(R.id.appoint_state);
        // 约定内容
        TextView appointContent = holder.getView(R.id.appoint_content);
        //   约定创建时间
        TextView appointCreateTime = holder.getView(R.id.appoint_create_time);
        //应用时间
        TextView appTimeName = holder.getView(R.id.app_time_name);
        //约定附件
        ImageView fileAttachment = holder.getView(R.id.file_attachment);

        //  上报信息
        RelativeLayout feedbackInformation = holder.getView(R.id.feedback_information);
        // 收到信息总数
        TextView receiveTotal = holder.getView(R.id.receive_total);
        //用户图标
        ImageView userAvatar = holder.getView(R.id.info_image);
        //用户设备名称
        TextView userDeviceName = holder.getView(R.id.device_name);
        //信息创建时间
        TextView infoCreateTime = holder.getView(R.id.info_time);
        //信息内容
        TextView infoContent = holder.getView(R.id.info_content);
        //信息图片
        ImageView infoPicture1 = holder.getView(R.id.info_picture_1);
        ImageView infoPicture2 = holder.getView(R.id.info_picture_2);
        ImageView infoPicture3 = holder.getView(R.id.info_picture_3);
        //更多信息
        TextView infoMore = holder.getView(R.id.info_more);
        // 上报
        TextView feedback = holder.getView(R.id.feedback_btn);
        // 完成约定
        TextView finishAppoint = holder.getView(R.id.finish_btn);

        // Lets the photo loop address the picture slots by index, so photo i goes into slot i.
        ArrayList<ImageView> infoPictures = new ArrayList<>();
        infoPictures.add(infoPicture1);
        infoPictures.add(infoPicture2);
        infoPictures.add(infoPicture3);

        //时间转换
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


        // The avatar index is the user's device id modulo 4; for example, id "10" gives index 2.
        // The id must be a decimal number or Long.parseLong throws.
        int imageIndex = 0;
        if (userBean != null){
         imageIndex = (int) (Long.parseLong(userBean.getUserDeviceId()) % 4);}
        appointImage.setImageResource(AppConstants.USER_AVATAR_RES[imageIndex]);
        //  设备名称
        deviceName.setText(item.getDeviceName());
        // 隐藏图片
        for(ImageView image : infoPictures){
            image.setVisibility(View.GONE);
        }
        // For a type other than 1, 2 or 3, the type text and the time and app-name views keep
        // whatever the recycled row last showed.
        switch (item.getAppointType()){
            case 1: // 口头约定

                appointType.setText("口头约定协议");
                appTimeName.setVisibility(View.GONE);
                appointTime.setVisibility(View.GONE);
                break;
            case 2: // 时间约定
                appointType.setText("软件时间约定");
                appointTime.setText("使用时长不超过：" + TimeFormatter.formatDuration(item.getAppTime()));
                appTimeName.setText("约定应用：" + item.getAppName());
                appTimeName.setVisibility(View.VISIBLE);
                appointTime.setVisibility(View.VISIBLE);
                break;
            case 3: // 计划约定
                appointType.setText("约定计划协议");
                // For a plan type other than 1, 2 or 3, the app-name view keeps its previous text.
                if (item.getPlanType() == 1){
                    appTimeName.setText("计划类型：运动计划");
                } else if (item.getPlanType() == 2){
                    appTimeName.setText("计划类型：读书计划");
                } else if (item.getPlanType() == 3){
                    appTimeName.setText("计划类型：学习计划");
                }
                finishAppoint.setVisibility(View.GONE);
                // The start time is formatted as year-month-day only, with no time of day.
                appointTime.setText("开始时间:" + dateFormat.format(item.getStartTime()));
                appTimeName.setVisibility(View.VISIBLE);
                appointTime.setVisibility(View.VISIBLE);
                break;
        }



            // 上报
            if (item.getFeedBackCount() != 0){
                feedbackInformation.setVisibility(View.VISIBLE);
                final InformationBean feedBackInfo = item.getFeedBackInfo();
                receiveTotal.setText(LbsApp.getContext().getString(R.string.receive_information,item.getFeedBackCount()));
                int avatarIndex = 0;
                if (userBean != null){
                    avatarIndex = (int) (Long.parseLong(userBean.getUserDeviceId()) % 4);
                }
                userAvatar.setImageResource(AppConstants.USER_AVATAR_RES[avatarIndex]);
                userDeviceName.setText(item.getDeviceName());
                infoCreateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(feedBackInfo.getCreateTime()));
                infoContent.setText(feedBackInfo.getFeedbackContent());
                int sum = item.getFeedBackCount();
                // The link appears only when there is more than one report; INVISIBLE rather than
                // GONE keeps its space in the layout.
                infoMore.setVisibility(sum > 1 ? View.VISIBLE : View.INVISIBLE);
                for (int i1 = 0; i1 < 3; i1++) {
                    infoPictures.get(i1).setVisibility(View.GONE);
                }
                // The photo field holds a JSON array of URL strings, and each URL fills the next
                // slot in array order.
                if (feedBackInfo.getPhotoUrl() != null) {
                    //解析图片
                    List<String> photos = JSONObject.parseArray(feedBackInfo.getPhotoUrl(), String.class);
                    int index = 0;
                    for (final String photoUrl : photos) {
                        infoPictures.get(index).setVisibility(View.VISIBLE);
                        Glide.with(infoPictures.get(index).getContext()).load(photoUrl).into(infoPictures.get(index));
                        // Each listener captures its own URL, so tapping a slot opens that photo
                        // full-size.
                        infoPictures.get(index).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageDialog dialog = new ImageDialog(mContext, photoUrl);
                                dialog.show();
                            }
                        });
                        index++;
                    }
                }
            } else {
                feedbackInformation.setVisibility(View.GONE);
            }

            // 约定创建时间
            appointCreateTime.setText(TimeFormatter.formatTimestamp(item.getMakeTime()/1000 + "",""));
            //约定内容
            appointContent.setText(item.getAppointContent());
            // Without a photo URI the attachment is hidden, so a recycled row never shows another
            // agreement's attachment.
            if (!TextUtils.isEmpty(item.getPhotoUri())){
                Glide.with(mContext).load(item.getPhotoUri()).into(fileAttachment);
                fileAttachment.setVisibility(View.VISIBLE);
            } else {
                fileAttachment.setVisibility(View.GONE);
            }
            // 约定完成状态
            if (item.getAppointState() == 1){
                appointState.setSlantedBackgroundColor(Color.rgb(105,207,253));
                appointState.setText("进行中");
                // 完成约定 (a plan has none)
                finishAppoint.setVisibility(item.getAppointType() == 3 ? View.GONE : View.VISIBLE);
                // 上报按钮
                feedback.setVisibility(View.VISIBLE);
            } else {
                appointState.setSlantedBackgroundColor(Color.rgb(204, 204, 204));
                appointState.setText("已完成");
                // 隐藏上报以及完成按钮
                feedback.setVisibility(View.GONE);
                finishAppoint.setVisibility(View.GONE);
            }
            //长按进行中的约定条目
        holder.itemView.setOnLongClickListener(v -> onLongClickItem(item,v));
            //点击查看附件大图
        fileAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialog dialog = new ImageDialog(mContext, item.getPhotoUri());
                dialog.show();
            }
        });
        // 上报
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFeedbackClick(item);
            }
        });
        // 完成
        finishAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place even if
                // rows were inserted above it after binding.
                listener.onFinishClick(item,holder.getLayoutPosition());
            }
        });
        // 查看更多上报信息
        infoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(item);
            }
        });
    }

    /**
     * Returns true in every case, so a long press on a finished agreement is consumed too, just
     * without a callback.
     */
    private boolean onLongClickItem(AppTimeAppointBean item,View v){
        if (item.getAppointState() == 1){
            listener.onLongPress(item);
        }
        return true;
    }


    /**
     * After this call mData and both fields refer to the same list object, so the unfiltered view
     * needs no copy.
     */
    @Override
    public void setNewData(List<AppTimeAppointBean> data) {
        super.setNewData(data);
        // 存储所有约定
        allAppointments = data;
        displayedAppointments = data;
    }

    /**
     * State 0 restores the full list, and any other value keeps only items whose state equals it;
     * for example, 1 leaves only in-progress agreements. Nothing happens until setNewData has
     * supplied a non-null list. mData is assigned directly instead of through setNewData, so
     * allAppointments is not overwritten by the subset.
     */
    public void filterByState(int appointState) {
        // 清空当前显示的列表
        displayedAppointments = new ArrayList<>();
        // 根据当前的 appointState 筛选数据，并将筛选后的数据存储在 mData 中
        if (mData != null && allAppointments != null){
            if (appointState == 0){
                mData = allAppointments;
            } else {
                for (AppTimeAppointBean item : allAppointments) {
                    if (item.getAppointState() == appointState) {
                        displayedAppointments.add(item);
                    }
                }
                mData = displayedAppointments;
            }
            // 通知数据集已更改，适配器将重新绘制列表
            notifyDataSetChanged();
        }
    }

    /**
     * Defines the four row actions; onFinishClick also receives the row's layout position.
     */
    public interface AppointActionListener{
        void onFinishClick(AppTimeAppointBean item,int index);
        void onFeedbackClick(AppTimeAppointBean item);
        void onMoreClick(AppTimeAppointBean item);
        void onLongPress(AppTimeAppointBean item);
    }
}
