/*
 * A FrameLayout that holds a horizontal RecyclerView with a PagerSnapHelper; the caller supplies
 * the adapter through setAdapter and turns auto-play on with setAutoPlaying. The advance runnable
 * runs on the main-thread handler, scrolls to the next index and then reposts itself. restart is
 * the one place that cancels and reschedules it, so attaching, changing the adapter, toggling play
 * and user drags all reset the countdown. The timer and the scroll listener share current, and the
 * listener resyncs it when a page settles.
 */
package com.quatavex.Banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Image banner: a horizontal RecyclerView that snaps one page at a time and, while auto-playing
 * and attached, moves to the next page every few seconds (wrapping to the first).
 */
public class BannerLayout extends FrameLayout {
    /**
     * Milliseconds between automatic page moves; it is also the wait after every restart.
     */
    private static final int INTERVAL = 4000;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlaying;
    private int current;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Wraps past the last page: with 3 items, current 2 becomes (2 + 1) % 3 = 0 and
                // the banner scrolls back to the first page.
                current = (current + 1) % adapter.getItemCount();
                recyclerView.smoothScrollToPosition(current);
            }
            // Reposts even with 0 or 1 items, so the timer keeps running and picks up pages that
            // are added later.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A drag pushes the next automatic move a full interval away from the user's
                    // touch.
                    restart();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Storing the page that snapped fully into view makes the next advance
                    // continue from the page the user sees. NO_POSITION means no page is fully
                    // visible, and the old index is kept.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) current = position;
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // A new adapter starts counting from its first page.
        current = 0;
        recyclerView.setAdapter(adapter);
        restart();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        restart();
    }

    private void restart() {
        handler.removeCallbacks(advance);
        if (autoPlaying && isAttachedToWindow()) handler.postDelayed(advance, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
