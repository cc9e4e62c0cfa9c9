// Stand-in for AnyLayer 3.x: per.goweii.anylayer.DialogLayer. show() adds the content, centred over a dimmed layer,
// to the Activity's decor view and then calls onShow(); a tap outside the content or the back key dismisses it;
// dismiss() removes the layer.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogLayer {
    private final Activity activity;
    private final FrameLayout layer;
    private View content;
    private boolean cancelableOnClickKeyBack = true;

    public DialogLayer(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        layer.setOnClickListener(v -> dismiss());
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
            return true;
        });
    }

    public DialogLayer contentView(int layoutId) {
        return contentView(LayoutInflater.from(activity).inflate(layoutId, layer, false));
    }

    public DialogLayer contentView(View contentView) {
        content = contentView;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public <V extends View> V getView(int id) {
        return content.findViewById(id);
    }

    public void show() {
        show(true);
    }

    public void show(boolean withAnim) {
        // withAnim is ignored and the layer appears at once, while AnyLayer animates it in.
        if (layer.getParent() != null) return;
        if (content.getParent() == null) {
            FrameLayout.LayoutParams params = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) content.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) params.gravity = Gravity.CENTER;
            // taps on the content stay there instead of reaching the layer, which dismisses
            content.setClickable(true);
            layer.addView(content, params);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layer.requestFocus();
        onShow();
    }

    /** Called once the layer is in the Activity's view tree. */
    public void onShow() {
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        // withAnim is ignored here too, and the layer is removed at once.
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
