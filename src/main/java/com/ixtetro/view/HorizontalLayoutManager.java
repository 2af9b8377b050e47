package com.ixtetro.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Built with horizontal orientation and no reversed layout. The overridden scrollHorizontallyBy returns 0 whenever the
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
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == RecyclerView.VERTICAL) {
            return 0;
        } else {
            scrollingForward = (dx > 0);
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    protected HorizontalLayoutManager() {
        super(null, HORIZONTAL, false);
    }

}
