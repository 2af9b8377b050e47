package com.ixtetro.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Built with orientation 0 and no reversed layout. The overridden scrollHorizontallyBy returns 0 whenever the
 * orientation is vertical.
 */
public class HorizontalLayoutManager extends LinearLayoutManager {
    private boolean scrollingForward;

    /**
     * Disable vertical scrolling
     *
     * @return 0 when the orientation is vertical
     */
    @Override
    public int scrollHorizontallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == RecyclerView.VERTICAL) {
            return 0;
        } else {
            scrollingForward = (dy > 0);
            return super.scrollHorizontallyBy(dy, recycler, state);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    /**
     * Protected, so only subclasses or this package can create instances.
     */
    protected HorizontalLayoutManager() {
        super(null, 0, false);
    }

}
