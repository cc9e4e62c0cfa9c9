/*
 * Binds each application entry to a list row that shows the app's name beside a colour swatch. The
 * swatch is chosen from a fixed palette by the row's position, not by the app, so the same app can
 * get a different swatch after the list changes.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.ApplicationManagerBean;

/**
 * 应用管理列表的adapter
 */

public class ApplicationManagementAdapter extends BaseQuickAdapter<ApplicationManagerBean,BaseViewHolder>{

    /**
     * There are ten colour strings, and each is parsed by Color.parseColor on every bind, so every
     * entry must stay in a form that method accepts or binding throws.
     */
    private String[] colors = {"#ff5858","#ffa358","#ffe958","#60ff00","#00b4ff","#a14dff","#ffcceb","#62d0e4","#f4a460","#e0e0e0"};
    private Context context;

    /**
     * The layout resource goes to the base adapter, which inflates it for each row; it must
     * contain the app_color and app_name views.
     */
    public ApplicationManagementAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplicationManagerBean item){
        View appColor = holder.getView(R.id.app_color);
        TextView tvAppName = holder.getView(R.id.app_name);
        // Row 0 gets "#ff5858" and row 4 gets "#00b4ff", following the order of the colors array;
        // from row 10 on the colors repeat.
        appColor.setBackgroundColor(Color.parseColor(colors[holder.getLayoutPosition() % colors.length]));
        tvAppName.setText(item.getAppName());
    }
}
