/*
 * Shows the image at filePath, loaded with Glide, and closes when the image is tapped; all setup
 * happens in the constructor, so the view is ready before show is called.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aijiandu.child.R;
import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog {
    public ImageDialog(Context context, String filePath) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.show_imag_dialog);

        ImageView iv = findViewById(R.id.iv);

        Glide.with(context).load(filePath).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDialog.this.dismiss();
            }
        });
    }
}
