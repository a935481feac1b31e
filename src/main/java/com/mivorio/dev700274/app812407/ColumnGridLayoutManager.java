/*
 * A grid layout manager that raises its column count so that each column comes close to a
 * reference width. Attaching stores a weak reference to the RecyclerView and recomputes the count.
 * If the view has no width yet, a one-shot global-layout listener recomputes it once layout has
 * happened. The overridden setSpanCount keeps the spanCount field equal to the count last applied,
 * and later recalculations start from that value.
 */
package com.mivorio.dev700274.app812407;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Weak, so the manager does not keep a detached view alive; while it is empty,
     * calculateSpanCount returns its argument unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int calculateSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }

        // A width of 0 means the view is not laid out yet; the listener retries after layout, and
        // the default is used meanwhile.
        if (recyclerView.getWidth() == 0) {
            ViewTreeObserver vto = recyclerView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return defaultSpanCount;
        }

        Context c = recyclerView.getContext();
        int width, ideal;
        if (DisplayUtils.useDynamicColumns(c)) {
            width = recyclerView.getWidth();
            // Tries the default plus 0 to 8 extra columns and keeps the count whose column width
            // is closest to ideal, stopping once the gap grows. Example: width 1080, reference 720
            // and default 2 give ideal 360; 2 columns gives 540 (gap 180), 3 gives 360 (gap 0),
            // and 4 gives 270 (gap 90), which breaks the loop, so the result is 3.
            ideal = DisplayUtils.getReferenceWidth(c) / defaultSpanCount;
            int bestSpanCount = defaultSpanCount;
            int bestDiff = Integer.MAX_VALUE;
            int lastDiff = Integer.MAX_VALUE;
            for (int extraColumns = 0; extraColumns < 9; ++extraColumns) {
                int currSpanCount = defaultSpanCount + extraColumns;
                int viewWidth = width / currSpanCount;
                int diff = Math.abs(viewWidth - ideal);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    bestSpanCount = currSpanCount;
                } else if (diff > lastDiff) {
                    break;
                }
                lastDiff = diff;
            }
            return bestSpanCount;
        } else {
            width = recyclerView.getWidth();
        }
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
        // Don't bother with mSpanCount, let calculate update it
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onGlobalLayout() {
            // The listener is removed first so each registration recalculates only once; releases
            // before Jelly Bean only have the older method name. The recalculation starts from the
            // count currently applied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) recyclerView.getLayoutManager())
                    .setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
