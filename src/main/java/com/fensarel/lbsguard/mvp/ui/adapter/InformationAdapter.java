/*
 * Binds feedback entries to rows that show the signed-in user's avatar and name, the entry's time
 * and text, and its photos in up to three image views. The user comes from a UserBean cached in
 * preferences and read again on each bind, and its device id picks one of the avatar resources.
 * Photo URLs are parsed from a JSON array and loaded with Glide, and tapping a photo opens it in
 * an ImageDialog.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.PrefsHelper;
import com.aijiandu.child.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.UserBean;
import com.fensarel.lbsguard.app.utils.AppConstants;
import com.fensarel.lbsguard.app.utils.TimeFormatter;
import com.fensarel.lbsguard.mvp.model.entity.InformationBean;
import com.fensarel.lbsguard.mvp.ui.View.ImageDialog;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> {

    public InformationAdapter() {
        super(R.layout.information_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InformationBean item) {
        // Null when nothing is cached; the avatar then falls back to index 0 and the name text is
        // left unchanged.
        UserBean userBean = (UserBean) PrefsHelper.getObject(LbsApp.getContext(), "USER_DATA");

        ImageView appointImage = helper.getView(R.id.appoint_image);
        TextView appointUserName = helper.getView(R.id.appoint_user_name);
        TextView infoTime = helper.getView(R.id.info_time);
        TextView infoContent = helper.getView(R.id.info_content);
        ImageView infoPicture1 = helper.getView(R.id.info_picture_1);
        ImageView infoPicture2 = helper.getView(R.id.info_picture_2);
        ImageView infoPicture3 = helper.getView(R.id.info_picture_3);

        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(infoPicture1);
        imageViews.add(infoPicture2);
        imageViews.add(infoPicture3);

        // The device id must be a numeric string, or parseLong throws; its remainder by 4 picks
        // the avatar, e.g. id 10 gives index 2, so USER_AVATAR_RES needs at least four entries.
        int imageIndex = userBean != null ? (int) (Long.parseLong(userBean.getUserDeviceId()) % 4L) : 0;
        appointImage.setImageResource(AppConstants.USER_AVATAR_RES[imageIndex]);
        if (userBean != null) {
            appointUserName.setText(userBean.getName());
        }
        // createTime is divided by 1000 and turned into a string before it is formatted.
        infoTime.setText(TimeFormatter.formatTimestamp(item.getCreateTime() / 1000 + "", ""));
        infoContent.setText(item.getFeedbackContent());

        // The photo field is a JSON array of strings. Each URL fills the next of the three image
        // views, in order; views of a recycled row that this item does not fill stay hidden.
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }
        if(item.getPhotoUrl() != null){
            int index = 0;
            for(String photoUrl : JSON.parseArray(item.getPhotoUrl(),String.class)){
                imageViews.get(index).setVisibility(View.VISIBLE);
                Glide.with(imageViews.get(index).getContext()).load(photoUrl).into(imageViews.get(index));
                // The listener captures this loop's photoUrl, so each view opens its own picture.
                imageViews.get(index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built with the adapter's context on each tap; none is
                        // kept between taps.
                        ImageDialog dialog = new ImageDialog(mContext,photoUrl);
                        dialog.show();
                    }
                });
                index++;
            }
        }
    }
}
