/*
 * LinearLayout that, on its first draw on a hardware-accelerated canvas, records the canvas's
 * maximum bitmap width and height in `TextureLimits`, then turns its own drawing back off.
 */
package com.mivorio.dev700274.app812407;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip `onDraw` by default; turning that off makes the limit probe run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Disables further `onDraw` calls, so the probe runs once; if that first draw was not
        // hardware accelerated, nothing is recorded.
        setWillNotDraw(true);
    }
}
