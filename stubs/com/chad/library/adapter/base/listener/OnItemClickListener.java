// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item tap listener added to a RecyclerView with addOnItemTouchListener. A BaseQuickAdapter gives
 * every row an OnClickListener that calls {@link #dispatchItemClick}, so a real tap or
 * {@code itemView.performClick()} in a test both reach onSimpleItemClick (once). The touch stream
 * itself is left alone.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * A row click being handed to the touch listeners of a RecyclerView (main thread only).
     */
    private static PendingClick pendingClick;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Hands a row click to the first OnItemClickListener added to recyclerView. RecyclerView passes
     * requestDisallowInterceptTouchEvent on to each of its item touch listeners, which is how the
     * click finds them.
     */
    public static void dispatchItemClick(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position) {
        pendingClick = new PendingClick(adapter, view, position);
        try {
            recyclerView.requestDisallowInterceptTouchEvent(false);
        } finally {
            pendingClick = null;
        }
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
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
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
