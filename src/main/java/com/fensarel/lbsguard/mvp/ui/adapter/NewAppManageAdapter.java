/*
 * Binds managed-app entries to rows with the app icon, its name and three texts describing its
 * restriction. An isEnable value of 0 shows texts for the entry's limit type: a daily time limit
 * for type 1, an approval rule for type 4, and empty texts otherwise. Any other isEnable value
 * shows the ban texts.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.NewAppManageListBean;

public class NewAppManageAdapter extends BaseQuickAdapter<NewAppManageListBean, BaseViewHolder> {
    /**
     * Kept as fields, but each is rewritten in the type-1 branch before use, so no value carries
     * from one row to the next.
     */
    private long hours;
    private long minutes;
    private String limitText;

    public NewAppManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewAppManageListBean item) {

        ImageView icon = helper.getView(R.id.icon_image);
        TextView appName = helper.getView(R.id.appName);
        TextView limit = helper.getView(R.id.limit_kind);
        TextView limitDescription = helper.getView(R.id.time_description);
        TextView tipContext = helper.getView(R.id.tip_context);

        // Glide loads whatever getAppIcon returns into the icon view.
        Glide.with(mContext).load(item.getAppIcon()).into(icon);
        appName.setText(item.getAppName());
        if (item.getIsEnable() == 0) {
            // Limit types other than 1 and 4 clear the texts a recycled row showed before.
            if (item.getLimitType() == 1) {
                // Duration is in seconds, e.g. 5400 gives 1 hour and 30 minutes; leftover seconds
                // below a full minute are dropped.
                hours = item.getDuration() / 60 / 60;
                minutes = item.getDuration() / 60 % 60;
                // Under an hour only minutes are shown, e.g. 1800 reads as 30 minutes; with hours
                // present, a zero remainder still prints 0 minutes.
                if (hours != 0) {
                    limitText = "限制使用该应用的使用总时长每日不超过" + hours + "小时" + minutes + "分钟";
                } else {
                    limitText = "限制使用该应用的使用总时长每日不超过" + minutes + "分钟";
                }
                limit.setText(mContext.getText(R.string.app_limit_use));
                limitDescription.setText(limitText);
                tipContext.setText(mContext.getText(R.string.not_time_out));
            }else if(item.getLimitType() == 4)
            {
                limit.setText(mContext.getText(R.string.approval_use));
                limitDescription.setText(mContext.getText(R.string.approval_use_context1));
                tipContext.setText(mContext.getText(R.string.approval_use_context2));
            } else {
                limit.setText("");
                limitDescription.setText("");
                tipContext.setText("");
            }
        } else {
            limit.setText(mContext.getText(R.string.app_ban_use));
            limitDescription.setText(mContext.getText(R.string.app_ban_use_context1));
            tipContext.setText(mContext.getText(R.string.app_ban_use_context2));
        }
    }
}
