/*
 * Builds one pager page from its arguments. The photo comes from the shared ImageCache, or, on a
 * miss, from a ThumbnailTask that the cache starts. Title and caption come from the bundle. Use
 * newInstance, because onCreateView reads its arguments without a null check. setCaptionShown
 * updates both the stored flag and the live caption view, and onDestroyView drops that view so
 * later calls only store the flag.
 */
package com.mivorio.dev700274.app812407;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo at an asset path, its title and its caption. The strings
 * and the caption flag live in the arguments, so a page that the pager re-creates keeps them.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String FILE = "file";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_SHOWN = "captionShown";

    private ImageCache imageCache;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String file, String title, String caption,
                                                  boolean captionShown, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(FILE, file);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        // The cache passed in is kept only on this object and not in the bundle, so a fragment the
        // system re-creates has it null until onCreateView.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        // A re-created page falls back to the app-wide cache instance for this context.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(inflater.getContext());
        }

        String file = args.getString(FILE);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag marks the view as waiting for this file. ThumbnailTask puts its result on the
        // view only while the tag still equals its key.
        photo.setTag(file);
        registerForContextMenu(photo);
        BitmapDrawable drawable = imageCache.getDrawable(file, new ThumbnailTask(photo, file));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared, so any pending task for this view finds no
            // matching tag and leaves the image alone.
            photo.setTag(null);
        }

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        caption = (TextView) view.findViewById(R.id.caption);
        caption.setText(args.getString(CAPTION));
        caption.setVisibility(args.getBoolean(CAPTION_SHOWN) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference gone, setCaptionShown treats the page as having no view and only
        // records the flag.
        caption = null;
    }

    /** Shows or hides the caption, fading it when animated; a page without a view yet keeps the flag. */
    public void setCaptionShown(boolean shown, boolean animated) {
        // The flag is written first, so a view created later shows the caption in the new state
        // even when no view exists now.
        getArguments().putBoolean(CAPTION_SHOWN, shown);
        if (caption == null) {
            return;
        }
        if (animated) {
            AlphaAnimation fade = shown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // Fades over the platform's short animation time. The visibility is still set right
            // after, in both the animated and the plain case.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            caption.startAnimation(fade);
        }
        caption.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
