package com.mivorio.dev700274.app812407;

/**
 * The largest bitmap a canvas draws. MaxTextureSizeLinearLayout reads the real limits from the
 * first hardware canvas; until then 2048, which every GPU takes.
 */
public final class TextureLimits {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private TextureLimits() {
    }
}
