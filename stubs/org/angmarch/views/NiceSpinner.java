// Stand-in for NiceSpinner 1.4.x: org.angmarch.views.NiceSpinner, a TextView showing the selected item (the first
// at the start); a tap opens a drop-down list of the items, and picking one shows it and tells the listener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

public class NiceSpinner extends TextView {
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void attachDataSource(List<T> items) {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
        setOnClickListener(v -> {
            ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            // Lists every item, including the shown one, so position is the index in items;
            // NiceSpinner leaves the selected item out of its list.
            popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
            popup.setOnItemClickListener((parent, view, position, id) -> {
                setText(String.valueOf(items.get(position)));
                popup.dismiss();
                if (listener != null) {
                    listener.onItemSelected(this, view, position, id);
                }
            });
            popup.show();
        });
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(NiceSpinner parent, android.view.View view, int position, long id);
    }
}
