/*
 * Shows image Uris with Glide and registers each row's delete button with the base adapter's
 * child-click mechanism. Removal is left to whatever item-child click listener is set on the
 * adapter.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.aijiandu.child.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PictureAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    public PictureAdapter() {
        super(R.layout.picture_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Uri item) {

        ImageView view = helper.getView(R.id.picture);
        Glide.with(view.getContext()).load(item).into(view);

        helper.addOnClickListener(R.id.delete_btn);
    }
}
