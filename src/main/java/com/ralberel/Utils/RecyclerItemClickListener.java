/*
 * Turns touches on a RecyclerView's children into item callbacks that carry the adapter position.
 * Every touch passes through onInterceptTouchEvent, which feeds the GestureDetector. A completed
 * single tap on a child fires onItemClick and consumes the gesture, while a long press fires
 * onItemLongPress from the detector's callback.
 */
package com.ralberel.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;
    /**
     * Callbacks for a tap and for a long press on an item view, each given that view's adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongPress(View view, int position);
    }
    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Resolves the child under the initial touch; nothing happens over empty space or
                // when no listener is set.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongPress(child, recyclerView.getChildAdapterPosition(child));
                }
            }
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true on the finger lift of a tap, which
                // is the signal onInterceptTouchEvent waits for.
                return true;
            }
        });
    }
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees only events that land on a child while a listener is set. Returning
        // true hands the rest of the gesture to onTouchEvent, which ignores it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

}
