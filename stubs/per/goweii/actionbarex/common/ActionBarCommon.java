// Stand-in for ActionBarEx: per.goweii.actionbarex.common.ActionBarCommon, a horizontal bar with a back icon that
// finishes the Activity (unless setOnLeftIconClickListener replaces it), the title from the res-auto attribute
// titleText, a right text from rightText (gone when empty) and a right icon (gone until code shows it).
package per.goweii.actionbarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarCommon extends LinearLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final ImageView leftIconView;
    private final TextView rightTextView;
    private final ImageView rightIconView;

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        // a "<" chevron drawn in code stands for the back icon
        Path chevron = new Path();
        chevron.moveTo(0.58f, 0.3f);
        chevron.lineTo(0.38f, 0.5f);
        chevron.lineTo(0.58f, 0.7f);
        ShapeDrawable back = new ShapeDrawable(new PathShape(chevron, 1, 1));
        back.getPaint().setStyle(Paint.Style.STROKE);
        back.getPaint().setStrokeWidth(0.06f);
        back.getPaint().setColor(Color.DKGRAY);
        leftIconView = new ImageView(context);
        leftIconView.setImageDrawable(back);
        leftIconView.setOnClickListener(v -> {
            Context c = getContext();
            while (!(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            ((Activity) c).finish();
        });
        addView(leftIconView, size, size);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setText(text(attrs, "titleText"));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightTextView = new TextView(context);
        CharSequence rightText = text(attrs, "rightText");
        rightTextView.setText(rightText);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(size / 4, 0, size / 4, 0);
        rightTextView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        addView(rightTextView, LayoutParams.WRAP_CONTENT, size);

        rightIconView = new ImageView(context);
        rightIconView.setVisibility(GONE);
        addView(rightIconView, size, size);
    }

    /**
     * Only titleText and rightText are read from the layout; the real bar's other attributes, such
     * as icons and colours, are ignored.
     */
    private CharSequence text(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        return resId != 0 ? getContext().getText(resId) : attrs.getAttributeValue(NS, name);
    }

    public void setOnLeftIconClickListener(OnClickListener listener) {
        leftIconView.setOnClickListener(listener);
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
