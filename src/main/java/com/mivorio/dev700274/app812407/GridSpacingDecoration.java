/*
 * Gives every cell of a RecyclerView grid the same margin on all four sides. The margin is
 * converted once from dp to pixels in the constructor and returned unchanged from each
 * getItemOffsets call.
 */
package com.mivorio.dev700274.app812407;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The same spacing, given in dp, around every cell of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, float dp) {
        // applyDimension scales by display density, so 4dp at xhdpi (density 2) becomes 8 pixels;
        // the int cast drops any fraction.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own margin, so the gap between two cells is twice the
        // spacing, while the outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
