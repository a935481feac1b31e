/*
 * A ViewPager for the photo screen with the two constructors needed to create it from code or from
 * layout XML; it adds no behaviour of its own.
 */
package com.mivorio.dev700274.app812407;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
