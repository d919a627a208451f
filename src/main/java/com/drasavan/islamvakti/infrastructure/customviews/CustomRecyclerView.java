/*
 * RecyclerView that acts as the SwipeParent for the swipeable rows inside it. It remembers the one
 * row whose menu is open. While a row reports a swipe in progress, it returns false from its own
 * touch handling so the list does not scroll. Once it is laid out with a nonzero width, it walks
 * up its ancestors for another SwipeParent and forwards every lock change there as well, so an
 * enclosing swipe-aware container is held still too.
 */
package com.drasavan.islamvakti.infrastructure.customviews;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView implements SwipeView.SwipeParent {

    private SwipeView.SwipeParent swipeParent;
    private boolean swipeLocked = false;
    private SwipeView activeSwipeView;

    public CustomRecyclerView(android.content.Context context) {
        super(context);
    }

    public CustomRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(android.content.Context context, android.util.AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if (newWidth > 0 ) {
            findSwipeParent(this.getParent());
        }
    }

    /**
     * Recursive walk up the parent chain that stops at the first ancestor implementing
     * SwipeParent; if the root is reached without one, the field keeps its previous value.
     */
    void findSwipeParent(ViewParent parent) {
        if (parent == null) {
            return;
        } else if (parent instanceof SwipeView.SwipeParent) {
            swipeParent = (SwipeView.SwipeParent) parent;
            return;
        } else {
            findSwipeParent(parent.getParent());
        }
    }

    @Override
    public void setSwipeState(boolean locked) {
        this.swipeLocked = locked;
        if (swipeParent != null) {
            swipeParent.setSwipeState(locked);
        }
    }

    @Override
    public void setActiveSwipeView(SwipeView view) {
        activeSwipeView = view;
    }

    @Override
    public SwipeView getActiveSwipeView() {
        return activeSwipeView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // check for the swipe state first
        if (swipeLocked) {
            // While locked the row owns the gesture, and returning false keeps the list from
            // taking it to scroll.
            return false;
        }
        // Handle other touch events
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // check for the swipe state first
        if (swipeLocked) {
            return false;
        }
        // Handle other touch events
        return super.onTouchEvent(event);
    }

}
