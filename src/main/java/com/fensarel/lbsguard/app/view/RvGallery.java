/*
 * Horizontal RecyclerView that snaps the nearest item into place after each fling and reports the
 * snapped item to a listener. All constructors lead into init, which installs a
 * LinearLayoutManager, a LinearSnapHelper and a scroll listener. The listener uses the scrolling
 * flag so that the callback fires once per user drag, when scrolling finally settles.
 */
package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 *================================================
 * <p>
 * RecyclerView实现画廊式列表
 *
 * ================================================
 */
public class RvGallery extends RecyclerView {
    /**
     * Also used to find the child that ended up snapped once scrolling stops.
     */
    private LinearSnapHelper snapHelper;
    private OnItemSelectedListener itemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;
    private Context context;
    /**
     * Set when a user drag starts and cleared at the next idle state. Scrolls started from code
     * never pass through dragging, so they do not notify the listener.
     */
    private boolean scrolling;

    public RvGallery(Context context) {
        this(context, null);
    }

    public RvGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    private void init() {
        recyclerView = this;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (scrolling) {
                            // A drag that ends in a fling goes through dragging, settling and then
                            // idle, so this runs once after the fling settles. An adapter must be
                            // set by then, because getAdapter() is dereferenced below.
                            int snapPosition = recyclerView.getChildLayoutPosition(snapHelper.findSnapView(layoutManager));
                            if (itemSelectedListener!=null && recyclerView.getAdapter().getItemCount()>1){
                                // The callback gets the layout position minus one, so an item
                                // snapped at position 3 reports 2. With one item or fewer, nothing
                                // is sent.
                                itemSelectedListener.onItemSelected(snapPosition-1);
                            }
                            scrolling = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
