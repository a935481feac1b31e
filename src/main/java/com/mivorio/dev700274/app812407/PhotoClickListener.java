package com.mivorio.dev700274.app812407;

/**
 * Told when the photo at an index of the gallery is tapped.
 */
public interface PhotoClickListener {
    void onPhotoClick(int index);
}
