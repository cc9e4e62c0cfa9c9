/*
 * Binds each UserEntity to a swipeable friend row that shows an avatar, a name, the distance, the
 * last location time, the place, a status-driven warning and a battery gauge, and passes row
 * actions on to an ItemActionListener. convert reads the signed-in user's VIP flag and user id
 * from preferences on every bind. It then chooses which texts are visible from the entity's user
 * type, id, status, VIP level and location name. Click handlers set during binding call small
 * private methods, and each of these calls the public listener field.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lib.utils.PrefsHelper;
import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.utils.SystemClock;
import com.fensarel.lbsguard.mvp.model.entity.UserEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FriendListAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    /**
     * Callbacks raised by the row; the adapter itself only forwards to them and does no navigation
     * or deletion.
     */
    public interface ItemActionListener {
        void onAntiOfflineSetting();

        void onNotify(UserEntity entity);

        void onViewLocation(UserEntity entity);

        void onDelete(UserEntity entity);
    }
    /**
     * The adapter never assigns this field, and every click and long-press handler dereferences
     * it, so it must be set before any row is tapped or long-pressed.
     */
    public ItemActionListener listener;
    @Override
    protected void convert(final BaseViewHolder helper, final UserEntity entity) {
        // Both preference values are read on each bind, so a change shows on the next rebind. This
        // isVip is the signed-in user's flag and only gates the battery gauge; entity.getIsVip()
        // gates the location texts.
        boolean isVip = PrefsHelper.getBoolean(helper.itemView.getContext(), "sp_key_user_is_vip");
        String mainUserId = PrefsHelper.getString(helper.itemView.getContext(), "sp_key_user_id");
        ImageView iv_user_avatar = helper.getView(R.id.people_icon);
        TextView name = helper.getView(R.id.friend_name);
        TextView dist = helper.getView(R.id.distance_text);
        TextView create_time = helper.getView(R.id.create_time);
        TextView place = helper.getView(R.id.address_name);
        Button notify = helper.getView(R.id.go_to_map);
        View user_info_text = helper.getView(R.id.user_info_text);
        TextView tv_vip_warn = helper.getView(R.id.vip_warn);
        TextView tv_offline_notice = helper.getView(R.id.offline_notice);
        TextView tv_anti_offline_setting = helper.getView(R.id.anti_offline_setting);
        helper.getView(R.id.delete_view) .setOnClickListener(v -> onDeleteClick(helper,entity,v));
        tv_anti_offline_setting.setOnClickListener(v->onAntiOfflineClick(v));

        // Reset on every bind because the device branch below can hide the button, and a recycled
        // row would otherwise keep that state.
        notify.setVisibility(View.VISIBLE);
        user_info_text.setVisibility(View.VISIBLE);
        // Status 1 gets a "view" action that calls onViewLocation; any other status gets a "notify
        // them" action that calls onNotify.
        if (entity.getStatus() != 1) {
            notify.setText("通知Ta");
            notify.setOnClickListener(v->onNotifyClick(entity,v));
        } else {
            notify.setText("去查看");
            notify.setOnClickListener(v->onViewClick(entity,v));
        }
        iv_user_avatar.setImageResource(entity.getImageId());
        //设置距离
        if (entity.getDistance() < 0) {
            dist.setText("获取位置中");
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            // The distance is divided by 1000 and formatted with exactly one decimal digit.
            dist.setText("距离你 " + df.format(entity.getDistance() / 1000) + "公里");
        }
        //设置位置更新时间
        String updateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(entity.getLocation_update_time() * 1000L));
        create_time.setText("自" + updateTimeString);
        place.setText(entity.getLocation_name());
        // The offline notice and its settings link start hidden on each bind; only
        // toggleOfflineNotice shows them, and only from the last two person branches.
        tv_offline_notice.setVisibility(View.GONE);
        tv_anti_offline_setting.setVisibility(View.GONE);
        // User type 0 rows use the nickname and the friend state; any other type uses the device
        // name and decides only on the location name. The branches are tested in order, so the
        // first match wins.
        if (entity.getUserType() == 0) {
            name.setText(entity.getNick_name());
            // user_id has to parse as an integer, or parseInt throws; zero or below means the
            // contact has no account yet, so only the install prompt is shown.
            if (Integer.parseInt(entity.getUser_id()) <= 0) {
                tv_vip_warn.setText("对方尚未安装守护软件，请通知对方安装登录并同意您的好友。");
                tv_vip_warn.setVisibility(View.VISIBLE);
                dist.setVisibility(View.GONE);
                create_time.setVisibility(View.GONE);
                place.setVisibility(View.GONE);
            } else if (entity.getStatus() == 0 && Integer.parseInt(entity.getUser_id()) > 0) {
                tv_vip_warn.setText("对方还没有添加您为好友，需同意好友后才可查看。");
                tv_vip_warn.setVisibility(View.VISIBLE);
                dist.setVisibility(View.GONE);
                create_time.setVisibility(View.GONE);
                place.setVisibility(View.GONE);
            } else if (entity.getIsVip() <= 0 && entity.getStatus() == 1) {
                tv_vip_warn.setText("点击查看位置信息。");
                tv_vip_warn.setVisibility(View.VISIBLE);
                dist.setVisibility(View.GONE);
                create_time.setVisibility(View.GONE);
                place.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(entity.getLocation_name()) && entity.getStatus() == 1) {
                tv_vip_warn.setText("长时间无法更新位置，可能对方位置权限未开启。");
                tv_vip_warn.setVisibility(View.VISIBLE);
                dist.setVisibility(View.GONE);
                create_time.setVisibility(View.GONE);
                place.setVisibility(View.GONE);
                toggleOfflineNotice(entity, tv_offline_notice, tv_anti_offline_setting);
            } else if (entity.getIsVip() > 0 && entity.getStatus() == 1) {
                tv_vip_warn.setVisibility(View.GONE);
                dist.setVisibility(View.VISIBLE);
                create_time.setVisibility(View.VISIBLE);
                place.setVisibility(View.VISIBLE);
                toggleOfflineNotice(entity, tv_offline_notice, tv_anti_offline_setting);
            }
        } else {
            name.setText(entity.getDeviceName());
            // An empty location name means the card is not active. INVISIBLE keeps the row's space
            // while hiding the button and the texts.
            if (TextUtils.isEmpty(entity.getLocation_name())) {
                tv_vip_warn.setText("守护卡尚未开启，请开启后查看位置");
                notify.setVisibility(View.INVISIBLE);
                tv_vip_warn.setVisibility(View.VISIBLE);
                dist.setVisibility(View.INVISIBLE);
                create_time.setVisibility(View.INVISIBLE);
                place.setVisibility(View.INVISIBLE);
            } else {
                tv_vip_warn.setVisibility(View.GONE);
                notify.setVisibility(View.VISIBLE);
                dist.setVisibility(View.VISIBLE);
                create_time.setVisibility(View.VISIBLE);
                place.setVisibility(View.VISIBLE);
            }
        }
        View main_user_cell2_battery_border = helper.getView(R.id.main_user_cell2_battery_border);
        View main_user_cell2_battery_symbol = helper.getView(R.id.main_user_cell2_battery_symbol);
        View main_user_cell2_battery_value = helper.getView(R.id.main_user_cell2_battery_value);
        TextView main_user_cell2_battery_count = helper.getView(R.id.main_user_cell2_battery_count);
        RelativeLayout main_user_cell2_battery_layout_unknown = helper.getView(R.id.main_user_cell2_battery_layout_unknown);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main_user_cell2_battery_value.getLayoutParams();

        // The fill bar is at most 11dp wide and scales linearly with the battery level before the
        // dp to pixel conversion. For example, 50 gives 5.5dp, and the pixel result is truncated
        // to int.
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (entity.getBattery() / 100.0 * 11),
                mContext.getResources().getDisplayMetrics());
        main_user_cell2_battery_value.setLayoutParams(layoutParams);
        main_user_cell2_battery_count.setText(entity.getBattery() + "%");
        // Levels of 20 or less turn the border, tip, fill and text red; higher levels set the gray
        // set, which also restores a recycled row.
        if (entity.getBattery() <= 20) {
            main_user_cell2_battery_border.setBackgroundResource(R.drawable.corner_bg_solid_red_battery);
            main_user_cell2_battery_symbol.setBackgroundColor(Color.RED);
            main_user_cell2_battery_value.setBackgroundResource(R.drawable.corner_bg_red_battery);
            main_user_cell2_battery_count.setTextColor(Color.RED);
        } else {
            main_user_cell2_battery_border.setBackgroundResource(R.drawable.corner_bg_solid_gray_battery);
            main_user_cell2_battery_symbol.setBackgroundColor(Color.parseColor("#666666"));
            main_user_cell2_battery_value.setBackgroundResource(R.drawable.corner_bg_gray_battery);
            main_user_cell2_battery_count.setTextColor(Color.parseColor("#666666"));
        }
        // The gauge is shown on the signed-in user's own row, or when that user is VIP and the
        // row's status is not 0; otherwise a placeholder layout replaces it. The null check comes
        // before equals.
        if (entity.getUser_id() != null && entity.getUser_id().equals(mainUserId)) {
            main_user_cell2_battery_layout_unknown.setVisibility(View.GONE);
            main_user_cell2_battery_symbol.setVisibility(View.VISIBLE);
            main_user_cell2_battery_value.setVisibility(View.VISIBLE);
            main_user_cell2_battery_count.setVisibility(View.VISIBLE);
            main_user_cell2_battery_border.setVisibility(View.VISIBLE);
        } else if (isVip && entity.getStatus() != 0) {
            main_user_cell2_battery_layout_unknown.setVisibility(View.GONE);
            main_user_cell2_battery_symbol.setVisibility(View.VISIBLE);
            main_user_cell2_battery_value.setVisibility(View.VISIBLE);
            main_user_cell2_battery_count.setVisibility(View.VISIBLE);
            main_user_cell2_battery_border.setVisibility(View.VISIBLE);
        } else {
            main_user_cell2_battery_layout_unknown.setVisibility(View.VISIBLE);
            main_user_cell2_battery_symbol.setVisibility(View.GONE);
            main_user_cell2_battery_value.setVisibility(View.GONE);
            main_user_cell2_battery_count.setVisibility(View.GONE);
            main_user_cell2_battery_border.setVisibility(View.GONE);
        }

        // A long press also asks the listener to delete this entity; returning false reports the
        // event as not consumed.
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(final View v) {
                listener.onDelete(entity);
                return false;
            }
        });
    }

    /**
     * The row's root view must be a SwipeMenuLayout, or the cast throws; the menu is closed before
     * the callback so the row is back in its closed state.
     */
    private void onDeleteClick(BaseViewHolder helper,UserEntity entity, View v) {
        SwipeMenuLayout viewCache = (SwipeMenuLayout) helper.itemView;
        viewCache.quickClose();
        listener.onDelete(entity);
    }

    private void onAntiOfflineClick(View v) {
        listener.onAntiOfflineSetting();
    }

    private void onNotifyClick(UserEntity entity, View v) {
        listener.onNotify(entity);
    }

    private void onViewClick(UserEntity entity, View v) {
        listener.onViewLocation(entity);
    }

    private void toggleOfflineNotice(UserEntity entity, TextView offlineNoticeText, TextView antiOfflineSettingText) {
        // The clock value is divided by 1000 to match the update time, which is in seconds, as the
        // date formatting above also treats it.
        long offlineDuration = SystemClock.currentTime() / 1000 - entity.getLocation_update_time();
        // Strictly more than 40 seconds shows the notice and the link: an update 41 s ago shows
        // them, and one 40 s ago does not.
        if (offlineDuration > 40) {
            offlineNoticeText.setVisibility(View.VISIBLE);
            antiOfflineSettingText.setVisibility(View.VISIBLE);
        } else {
            offlineNoticeText.setVisibility(View.GONE);
            antiOfflineSettingText.setVisibility(View.GONE);
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; it passes 0 as the
     * layout id.
     */
    protected FriendListAdapter() {
        super(0);
    }
}
