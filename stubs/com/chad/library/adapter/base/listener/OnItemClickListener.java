// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item tap listener added to a RecyclerView with addOnItemTouchListener. Taps reach
 * onSimpleItemClick in two ways:
 * <ul>
 * <li>a single tap seen by a GestureDetector on the RecyclerView's touch stream, on a row whose
 * itemView has no OnClickListener of its own;</li>
 * <li>a click on a BaseQuickAdapter row: the adapter gives every row an OnClickListener that calls
 * {@link #dispatchItemClick}, so a real tap or {@code itemView.performClick()} in a test both
 * arrive here (once).</li>
 * </ul>
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * A row click being handed to the touch listeners of a RecyclerView (main thread only).
     */
    private static PendingClick pendingClick;

    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Hands a row click to the first OnItemClickListener added to recyclerView. RecyclerView passes
     * requestDisallowInterceptTouchEvent on to each of its item touch listeners, which is how the
     * click finds them.
     *
     * @return whether a listener took the click
     */
    public static boolean dispatchItemClick(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position) {
        PendingClick click = new PendingClick(adapter, view, position);
        pendingClick = click;
        try {
            recyclerView.requestDisallowInterceptTouchEvent(false);
        } finally {
            pendingClick = null;
        }
        return click.handled;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        PendingClick click = pendingClick;
        if (click != null && !click.handled) {
            click.handled = true;
            onSimpleItemClick(click.adapter, click.view, click.position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    // Rows with their own click listener report the tap through it.
                    if (child == null || child.hasOnClickListeners()) return false;
                    if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    int position = rv.getChildViewHolder(child).getLayoutPosition();
                    if (position < 0 || position >= adapter.getData().size()) return false;
                    onSimpleItemClick(adapter, child, position);
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Never intercepts, so the RecyclerView keeps scrolling and rows keep their own clicks.
    }

    private static class PendingClick {
        final BaseQuickAdapter adapter;
        final View view;
        final int position;
        boolean handled;

        PendingClick(BaseQuickAdapter adapter, View view, int position) {
            this.adapter = adapter;
            this.view = view;
            this.position = position;
        }
    }
}
