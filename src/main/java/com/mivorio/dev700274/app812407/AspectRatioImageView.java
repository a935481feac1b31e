/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio, optionally capped by a scaled
 * ancestor's size. The constructor reads the adjust flags, the ancestor id and the two ratios from
 * XML attributes once, into final fields. onMeasure takes the spec sizes minus padding as the
 * available box. It shrinks that box to the ancestor's scaled size when one is found, then derives
 * exact measure specs from the drawable before delegating to ImageView.onMeasure. recurseViewForId
 * walks up from the parent to find that ancestor.
 */
package com.mivorio.dev700274.app812407;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    /**
     * Matched against ancestors only, never siblings or children, by recurseViewForId.
     */
    private final int relativeToId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);

        // adjust is a flag set: bit 1 adjusts the width, bit 2 the height
        adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;

        // NO_ID means no relative view; both ratios default to 1.
        relativeToId = a.getResourceId(R.styleable.AspectRatioImageView_relativeTo, View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        // All attribute reads happen before this; the TypedArray must not be used after it is
        // recycled.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();

        double parentWidthSize;
        double parentHeightSize;

        // The available box excludes padding, and the spec size is taken whatever the spec's mode
        // is.
        parentWidthSize = MeasureSpec.getSize(widthMeasureSpec) - widthPadding;
        parentHeightSize = MeasureSpec.getSize(heightMeasureSpec) - heightPadding;
        // The ancestor lookup is skipped when both ratios are 1, so setting relativeTo alone has
        // no effect.
        if (relativeToId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            final View relativeView = recurseViewForId(this.getParent(), relativeToId);
            if (relativeView != null) {
                double relativeWidth, relativeHeight;
                final ViewGroup.LayoutParams layoutParams = relativeView.getLayoutParams();
                if (layoutParams != null) {
                    // An explicit pixel size in the layout params wins over the measured size;
                    // MATCH_PARENT and WRAP_CONTENT are negative and fall through to the measured
                    // value. Example: an ancestor measured 400 wide with widthRatio 0.5 and
                    // padding 20 gives 400 * 0.5 - 20 = 180.
                    relativeWidth = layoutParams.width > 0 ? layoutParams.width : relativeView.getMeasuredWidth();
                    relativeWidth *= widthRatio;
                    relativeWidth -= widthPadding;

                    relativeHeight = layoutParams.height > 0 ? layoutParams.height : relativeView.getMeasuredHeight();
                    relativeHeight *= heightRatio;
                    relativeHeight -= heightPadding;

                    // The scaled size can only shrink the box: 180 against an available 300 makes
                    // the width 180, while a result of 0 or less is ignored.
                    if (relativeWidth > 0 && parentWidthSize > relativeWidth) {
                        parentWidthSize = relativeWidth;
                    }
                    if (relativeHeight > 0 && parentHeightSize > relativeHeight) {
                        parentHeightSize = relativeHeight;
                    }
                }
            }
        }

        final Drawable d = this.getDrawable();
        if (d != null) {
            // ONLY set the dimensions if both width and height should be changed
            if (adjustWidth && adjustHeight) {
                final double w = d.getIntrinsicWidth();
                final double h = d.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    // Scales so the drawable fits inside the box, rounding to the nearest pixel.
                    // Example: a 200x100 drawable in a 300x300 box gives ratio min(1.5, 3) = 1.5,
                    // so 300x150 plus padding.
                    final double ratio = Math.min(Math.abs(parentWidthSize / w), Math.abs(parentHeightSize / h));
                    parentWidthSize = (int) (ratio * w + 0.5) + widthPadding;
                    parentHeightSize = (int) (ratio * h + 0.5) + heightPadding;
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) parentWidthSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) parentHeightSize, MeasureSpec.EXACTLY)
                    );
                } else {
                    // A drawable without an intrinsic size (a ColorDrawable reports -1) falls back
                    // to normal measuring.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustWidth) {
                final double w = d.getIntrinsicWidth();
                final double h = d.getIntrinsicHeight();
                // With only bit 1 set, the incoming width spec is kept and the height follows the
                // drawable's ratio. Example: width 300 with a 200x100 drawable gives height 150
                // plus padding.
                if (w > 0) {
                    parentHeightSize = (int) (0.5 + parentWidthSize * h / w) + heightPadding;
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) parentHeightSize, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeight) {
                final double w = d.getIntrinsicWidth();
                final double h = d.getIntrinsicHeight();
                // With only bit 2 set, the mirror case applies: height 150 with a 200x100 drawable
                // gives width 300 plus padding.
                if (h > 0) {
                    parentWidthSize = (int) (0.5 + parentHeightSize * w / h) + widthPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) parentWidthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the nearest view, starting at the given parent, whose id matches. It returns null
     * once it reaches a parent that is not a View, such as the view root.
     */
    private View recurseViewForId(ViewParent parent, int relativeToId) {
        if (parent == null || !(parent instanceof View)) {
            return null;
        }
        if (((View) parent).getId() == relativeToId) {
            return (View) parent;
        }
        return recurseViewForId(parent.getParent(), relativeToId);
    }
}
