package com.mivorio.dev700274.app812407;

/**
 * Attribute sets of the app's custom views, as declared in res/values/attrs.xml.
 */
public final class StyleableResources {
    private StyleableResources() {
    }

    public static final class StyleableAttributes {
        /** 0 adjust (flags: width 1, height 2), 1 heightRatio, 2 relativeTo, 3 widthRatio. */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttributes() {
        }
    }
}
