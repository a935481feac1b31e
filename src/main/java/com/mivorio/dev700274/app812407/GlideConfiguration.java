package com.mivorio.dev700274.app812407;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.a_2;

/**
 * Builder hook. The only option changed here is PREFER_ARGB_8888.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        builder.g = a_2.PREFER_ARGB_8888;
    }
}
