/*
 * Opens the photo detail activity in Robolectric at a chosen index and checks the page it shows,
 * the captions toggle, wallpaper export, sharing from both menus, the pinned theme and
 * AspectRatioImageView's measuring. Pages are reached through the adapter's fragment references,
 * and menu items are clicked through the activity's shadow. TestSupport supplies the chooser
 * intent, exported file, asset bytes and provider URIs that results are compared with. The photo
 * at index i is the file numbered i plus one.
 */
package com.mivorio.dev700274.app812407;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The photo pager, its captions toggle, wallpaper and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    /**
     * The index goes in the index_position extra, and setup() takes the activity to resumed. The
     * controller is returned so a test can recreate the activity.
     */
    private static ActivityController<Gallery155875_Content> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery155875_Content.class);
        intent.putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery155875_Content.class, intent).setup();
    }

    private static View page(Gallery155875_Content content, int index) {
        // Pages are read from the adapter's fragment references, so only a page the adapter has
        // built can be inspected; opening at 0 already builds page 1.
        return content.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captionVisibility(Gallery155875_Content content, int index) {
        return page(content, index).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensAtIndexWithPhotoTitleAndCaption() throws Exception {
        Gallery155875_Content content = open(1).get();
        assertEquals(1, content.pager.getCurrentItem());
        final View page = page(content, 1);
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A green placeholder photo", text(page, R.id.caption));
        // The photo loads off the main thread, so await idles the main looper up to 500 times, 10
        // ms apart, before failing.
        TestSupport.await(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

        content.pager.setCurrentItem(2);
        assertEquals("Blue", text(page(content, 2), R.id.title));
    }

    @Test
    public void captionsToggleReachesLiveLaterAndRecreatedPages() {
        ActivityController<Gallery155875_Content> controller = open(0);
        Gallery155875_Content content = controller.get();
        assertEquals(View.VISIBLE, captionVisibility(content, 0));
        // One toggle hides the caption on the current page and on the neighbour already built.
        shadowOf(content).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(content, 0));
        assertEquals(View.GONE, captionVisibility(content, 1));

        content.pager.setCurrentItem(2);
        assertEquals(View.GONE, captionVisibility(content, 2));

        // recreate returns a new activity, so content is reassigned, and the hidden state must
        // survive it.
        content = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(content, content.pager.getCurrentItem()));
        shadowOf(content).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(content, content.pager.getCurrentItem()));
    }

    @Test
    public void wallpaperFromOptionsExportsCurrentPhoto() throws Exception {
        // The export writes into the public Pictures directory, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery155875_Content content = open(2).get();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        // Index 2 must export photo3.jpg byte for byte.
        assertArrayEquals(TestSupport.asset(TestSupport.photoPath("photo3.jpg")),
                TestSupport.readAll(new FileInputStream(TestSupport.exported("wallpaper.jpg"))));
        assertEquals(Intent.ACTION_ATTACH_DATA, TestSupport.chosen(shadowOf(content)).getAction());
    }

    @Test
    public void shareFromOptionsSendsCurrentPhoto() {
        Gallery155875_Content content = open(1).get();
        shadowOf(content).clickMenuItem(R.id.share);
        Intent send = TestSupport.chosen(shadowOf(content));
        assertEquals(TestSupport.providerUri("photo2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // An empty entry: the page has no photo, so nothing is shared.
        TestSupport.emptyPhotoEntry(content, 1);
        // emptyPhotoEntry makes the entry a new String rather than the literal, so this passes
        // only if emptiness is judged by content, not identity.
        shadowOf(content).clickMenuItem(R.id.share);
        // No activity at all is started, not even a chooser.
        assertNull(shadowOf(content).getNextStartedActivity());
    }

    @Test
    public void longPressMenuSharesCurrentPhoto() {
        Gallery155875_Content content = open(1).get();
        ContextMenuBuilder menu = TestSupport.contextMenu(page(content, 1).findViewById(R.id.photo));
        // The long-press menu has two items, and the second sits in group 3.
        assertEquals(2, menu.size());
        assertEquals(3, menu.getItem(1).getGroupId());
        // The item goes straight to the activity's handler, as the platform would route it.
        content.onContextItemSelected(menu.getItem(1));
        Intent send = TestSupport.chosen(shadowOf(content));
        assertEquals(TestSupport.providerUri("photo2.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void detailThemeIsPinnedBelowActionBar() {
        assertEquals(R.style.DetailOverrides_PinnedNoImage, open(0).get().getThemeResId());
    }

    /**
     * The drawable's intrinsic size gives the image ratio that the view keeps.
     */
    private static AspectRatioImageView imageView(AttributeSet attrs, int drawableWidth, int drawableHeight) {
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(drawableWidth);
        drawable.setIntrinsicHeight(drawableHeight);
        view.setImageDrawable(drawable);
        return view;
    }

    private static void measure(View view, int width, int height) {
        // AT_MOST lets the view come out smaller than the space offered in either direction.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    /** The worked examples in AspectRatioImageView's comments. */
    @Test
    public void aspectRatioMeasure() {
        AspectRatioImageView both = imageView(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height").build(), 100, 50);
        // With both sides adjustable, 100 by 50 in 300 by 200: width 300 gives height 150, which
        // fits under 200.
        measure(both, 300, 200);
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());

        AspectRatioImageView width = imageView(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width").build(), 400, 300);
        // Width 200 of a 400 by 300 image gives height 200 times 300 over 400, that is 150.
        measure(width, 200, 1000);
        assertEquals(150, width.getMeasuredHeight());

        // Ancestor 400 wide, ratio 0.5, padding 20: at most 180 of the 280 given.
        AspectRatioImageView capped = imageView(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height")
                .addAttribute(R.attr.relativeTo, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build(), 100, 50);
        capped.setPadding(10, 10, 10, 10);
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        // This id is what relativeTo names.
        ancestor.setId(R.id.pager);
        // The ancestor is never measured here, so its 400 width comes only from these layout
        // params.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 1000));
        ancestor.addView(capped);
        measure(capped, 300, 300);
        // Half of 400 is 200, which caps the outer width below the 300 offered.
        assertEquals(200, capped.getMeasuredWidth());
        // Inner width 180 at 2:1 gives inner height 90, plus 20 of padding, which makes 110.
        assertEquals(110, capped.getMeasuredHeight());
    }
}
