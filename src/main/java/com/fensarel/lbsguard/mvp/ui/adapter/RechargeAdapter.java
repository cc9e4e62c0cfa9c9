/*
 * Binds recharge options to selectable cards showing a label, a name with its price, and a
 * struck-through text. A selected card gets a white background and a visible marker; others get
 * gray and no marker. Tapping a card reports its adapter position to the SelectListener.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aijiandu.child.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fensarel.lbsguard.app.net.bean.RechargeBean;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {

    public interface SelectListener{
        void onSelect(int position);
    }

    /**
     * Must be set before a card is tapped, since onItemClick calls it without a null check.
     */
    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RechargeBean item) {
        LinearLayout layout = helper.getView(R.id.recharge_item);
        TextView drk = helper.getView(R.id.drk_text);
        RelativeLayout select_view = helper.getView(R.id.recharge_select_view);

        drk.setText(item.getDrk());

        TextView nm = helper.getView(R.id.nm_text);
        // Name, a space, then symbol and cost joined directly: nm "A", symb "$" and cost 5 give "A
        // $5".
        nm.setText(item.getNm() + " " +item.getSymb()+item.getCost());

        TextView rk = helper.getView(R.id.rk_text);
        rk.setText(item.getRk());
        // Strike-through is added to the existing paint flags.
        rk.getPaint().setFlags(rk.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both states set the background and the marker, so a recycled card never keeps the
        // previous selection look.
        if(item.isSelect()) {
            layout.setBackgroundResource(R.drawable.corner_bg_white_10);
            select_view.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundResource(R.drawable.corner_bg_gray_10);
            select_view.setVisibility(View.GONE);
        }

        layout.setOnClickListener((v)->onItemClick(helper,v));
    }

    private void onItemClick(BaseViewHolder helper, View v) {
        // The position is read at click time, so it stays right after items move; it is
        // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        selectListener.onSelect(helper.getAdapterPosition());
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; it passes 0 as the
     * layout id.
     */
    protected RechargeAdapter() {
        super(0);
    }
}
