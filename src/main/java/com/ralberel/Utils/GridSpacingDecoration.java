/*
 * Computes pixel offsets around each item in a grid RecyclerView so that the gaps between columns
 * come out equal. With includeEdge set, the outer edges and the first row's top also get the full
 * spacing.
 */
package com.ralberel.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); 
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 2 and spacing 10: column 0 gets left 10 and right 5, and
            // column 1 gets left 5 and right 10. The outer edges are therefore 10 each, and the
            // middle gap is 5 + 5 = 10.
            outRect.left = spacing - column * spacing / spanCount; 
            outRect.right = (column + 1) * spacing / spanCount; 
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same numbers give column 0 left 0 and right 5, and column 1 left
            // 5 and right 0, while every row except the first gets a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount; 
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
