/*
 * Passes each touch that the RecyclerView offers for interception to a GestureDetector. A
 * completed single tap over a row is reported as a click and consumed; a long press over a row is
 * reported as a long click. Rows are found from the touch coordinates and mapped to adapter
 * positions. NO_POSITION is skipped, which getChildAdapterPosition returns for a row with no
 * current adapter position.
 */
package com.quatavex.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on a RecyclerView's rows with the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the tap-up.
                // That is the only signal onInterceptTouchEvent uses to fire a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Runs from the detector's own delayed callback once the press has been held. It
                // therefore looks up the row under the press position itself instead of using the
                // child from the intercept call.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION) {
                        RecyclerItemClickListener.this.listener.onLongItemClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees an event only when a row lies under it and a listener is set. It
        // returns true on a single tap-up, the one moment a click is reported.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
            // Returning true makes RecyclerView intercept this tap-up, so the row's own views get
            // a cancel instead. This happens even when the position was NO_POSITION and no click
            // was sent.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
