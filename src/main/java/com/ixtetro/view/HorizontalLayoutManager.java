package com.ixtetro.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Built with orientation 0 and no reversed layout. The overridden a returns 0 whenever the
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
    public int a(int dy, RecyclerView.o recycler, RecyclerView.s state) {
        if (getOrientation() == RecyclerView.VERTICAL) {
            return 0;
        } else {
            scrollingForward = (dy > 0);
            return super.a(dy, recycler, state);
        }
    }

    @Override
    public void ab(int position) {
        super.ab(position);
    }

    /**
     * Protected, so only subclasses or this package can create instances.
     */
    protected HorizontalLayoutManager() {
        super(null, 0, false);
    }

}
