/*
 * Gives every RecyclerView item the same fixed margin on each of its four sides.
 */
package com.cyranex.daren.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyranex.daren.utils.DensityUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int left, right, top, bottom;

    /**
     * Takes space as raw pixels, unlike the four-value constructor, which converts its dp
     * arguments with DensityUtil.dip2px.
     */
    public SpacesItemDecoration(int space) {
        this.left = space;
        this.right = space;
        this.top = space;
        this.bottom = space;
    }

    public SpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = DensityUtil.dip2px(left);
        this.top = DensityUtil.dip2px(top);
        this.right = DensityUtil.dip2px(right);
        this.bottom = DensityUtil.dip2px(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbours add up: with space 10, two stacked items end up 20 px apart, while
        // the outer edges get 10 px.
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
