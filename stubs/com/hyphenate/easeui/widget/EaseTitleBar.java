// A plain stand-in for EaseIMKit's EaseTitleBar, not the real kit: a title bar with a back button that calls the
// OnBackPressListener when one is set.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EaseTitleBar extends LinearLayout {
    private OnBackPressListener backPressListener;

    /**
     * Only a back button is built here, and attrs are not read; the real title bar also shows a
     * title and a right menu, set from its XML attributes.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> {
            if (backPressListener != null) {
                backPressListener.onBackPress(v);
            }
        });
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(back, size, size);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }

    public interface OnBackPressListener {
        void onBackPress(View view);
    }
}
