/*
 * Fills each row of a child list with a selection mark, an avatar, a nickname, a status symbol and
 * a battery indicator. Whether the viewer is VIP, and the viewer's own user id, are read from
 * preferences on every bind. Together with the entity's status and user id, they decide what is
 * shown. The battery gauge is sized in proportion to the charge and turns red at low levels. It
 * appears only for the viewer's own entry, or for a VIP viewer when the entry's status is
 * non-zero; otherwise an unknown-battery layout replaces it.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lib.utils.PrefsHelper;
import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.UserEntity;

public class UserAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public UserAdapter() {
        super(R.layout.list_main_user_cell);
    }

    /**
     * 给孩子的信息布局填充数据
     * */
    @Override
    public void convert(BaseViewHolder helper,UserEntity item){
        boolean isVip = PrefsHelper.getBoolean(helper.itemView.getContext(), "sp_key_user_is_vip");
        String userId = PrefsHelper.getString(helper.itemView.getContext(), "sp_key_user_id");
        ImageView main_user_cell2_temp = helper.getView(R.id.main_user_cell2_temp);//选择孩子的图标
        ImageView main_user_cell2_image = helper.getView(R.id.main_user_cell2_image);//头像
        TextView main_user_cell2_text = helper.getView(R.id.main_user_cell2_text);//孩子的名字
        TextView main_user_cell2_symbol = helper.getView(R.id.main_user_cell2_symbol);
        // INVISIBLE keeps the mark's space in the layout when the row is not chosen.
        if (item.isChoosed()) {//孩子被选中
            main_user_cell2_temp.setVisibility(View.VISIBLE);
        } else {
            main_user_cell2_temp.setVisibility(View.INVISIBLE);
        }
        main_user_cell2_image.setImageResource(item.getImageId());
        main_user_cell2_text.setText(item.getNick_name());
        // The symbol shows only for a VIP viewer, on an entry whose status is 0.
        if (!isVip || item.getStatus() != 0) {
            main_user_cell2_symbol.setVisibility(View.INVISIBLE);
        } else {
            main_user_cell2_symbol.setVisibility(View.VISIBLE);
        }
        View main_user_cell2_battery_border = helper.getView(R.id.main_user_cell2_battery_border);//电池外框
        View main_user_cell2_battery_symbol = helper.getView(R.id.main_user_cell2_battery_symbol);//电池中间颜色框
        View main_user_cell2_battery_value = helper.getView(R.id.main_user_cell2_battery_value);//电池里面的值
        TextView main_user_cell2_battery_count = helper.getView(R.id.main_user_cell2_battery_count);//电池里面的百分比
        RelativeLayout main_user_cell2_battery_layout_unknown = helper.getView(R.id.main_user_cell2_battery_layout_unknown);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main_user_cell2_battery_value.getLayoutParams();//电池里面的值
        // The fill scales up to 11 dp. A battery of 50 gives 5.5 dp, which is converted to pixels
        // for the screen density and truncated to an int.
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) ((item.getBattery() / 100.0) * 11), mContext.getResources().getDisplayMetrics());
        main_user_cell2_battery_value.setLayoutParams(lp);
        main_user_cell2_battery_count.setText(item.getBattery() + "%");
        // Levels of 20 or below use red drawables and red text, and anything above uses grey. Both
        // branches set every colour, so a recycled row does not keep the previous entry's.
        if (item.getBattery() <= 20) {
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
        // The viewer's own entry always shows the gauge, whatever the VIP state or status. The
        // null check keeps equals from being called on a missing id.
        if (item.getUser_id() != null && item.getUser_id().equals(userId)) {
            main_user_cell2_battery_layout_unknown.setVisibility(View.GONE);
            main_user_cell2_battery_symbol.setVisibility(View.VISIBLE);
            main_user_cell2_battery_value.setVisibility(View.VISIBLE);
            main_user_cell2_battery_count.setVisibility(View.VISIBLE);
            main_user_cell2_battery_border.setVisibility(View.VISIBLE);
        } else if (isVip && item.getStatus() != 0) {
            main_user_cell2_battery_layout_unknown.setVisibility(View.GONE);
            main_user_cell2_battery_symbol.setVisibility(View.VISIBLE);
            main_user_cell2_battery_value.setVisibility(View.VISIBLE);
            main_user_cell2_battery_count.setVisibility(View.VISIBLE);
            main_user_cell2_battery_border.setVisibility(View.VISIBLE);
        } else {
            // Every other entry hides all parts of the gauge and shows the unknown layout instead.
            main_user_cell2_battery_layout_unknown.setVisibility(View.VISIBLE);
            main_user_cell2_battery_symbol.setVisibility(View.GONE);
            main_user_cell2_battery_value.setVisibility(View.GONE);
            main_user_cell2_battery_count.setVisibility(View.GONE);
            main_user_cell2_battery_border.setVisibility(View.GONE);
        }
    }

}
