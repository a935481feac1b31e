/*
 * Drives Gallery155875 under Robolectric through its public hooks. It covers the thumbnail grid, a
 * tap into the photo pager, the context-menu wallpaper and share actions with each
 * storage-permission path, and the content provider that serves assets. Context-menu items are
 * picked by group id: group 1 starts the wallpaper export and group 3 shares. The column count and
 * thumbnail size are checked against display qualifiers. Grants and shadow settings made inside a
 * test apply only to that test's application.
 */
package com.mivorio.dev700274.app812407;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gallery index, its context menu, and the asset provider. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Gallery155875 open() {
        return Robolectric.buildActivity(Gallery155875.class).setup().get();
    }

    /**
     * Builds the context menu for the cell at an adapter position and returns the first item in
     * the given group. It throws an AssertionError when the group has no item, so a renamed or
     * regrouped action fails loudly.
     */
    private static MenuItem contextItem(Gallery155875 gallery, int position, int groupId) {
        ContextMenuBuilder menu = TestSupport.contextMenu(
                gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item of group " + groupId);
    }

    @Test
    public void thumbnailsLoadIntoSquareCells() throws Exception {
        final Gallery155875 gallery = open();
        final RecyclerView recycler = gallery.recyclerView;
        // Three cells are laid out. The export and share tests show that positions 0 and 2 hold
        // photo1.jpg and photo3.jpg.
        assertEquals(3, recycler.getChildCount());
        // Thumbnails decode on AsyncTask's thread pool, so the test waits until every laid-out
        // cell's ImageView has a drawable before checking it.
        TestSupport.await(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        ImageView thumbnail = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // Both the cache-hit path and ThumbnailTask clear the tag after setting the drawable, so a
        // null tag means the image arrived through one of them.
        assertNull(thumbnail.getTag());
        // Cells are square: the thumbnail's layout width and height are equal, and that fixed size
        // is what ThumbnailTask samples down to.
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        assertTrue(recycler.getItemDecorationCount() > 0);
    }

    @Test
    public void tapOpensPagerAtPhoto() {
        Gallery155875 gallery = open();
        gallery.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery155875_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position reaches the pager screen as the index_position extra; a result of -1
        // means the extra was missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperExportsUnderFreeNamesAndOffersAttachData() throws Exception {
        // With the write permission already granted, the wallpaper item exports at once instead of
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery155875 gallery = open();
        assertTrue(gallery.onContextItemSelected(contextItem(gallery, 0, 1)));

        // The exported wallpaper.jpg must be byte for byte the asset at photo1's path.
        assertArrayEquals(TestSupport.asset(TestSupport.photoPath("photo1.jpg")),
                TestSupport.readAll(new FileInputStream(TestSupport.exported("wallpaper.jpg"))));
        Intent attach = TestSupport.chosen(shadowOf(gallery));
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser offers ATTACH_DATA on a MediaStore images URI, and the first broadcast sent
        // is a media scan for the new file.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Later exports do not overwrite: the second and third take the free names wallpaper1.jpg
        // and wallpaper2.jpg.
        gallery.onContextItemSelected(contextItem(gallery, 1, 1));
        gallery.onContextItemSelected(contextItem(gallery, 2, 1));
        assertTrue(TestSupport.exported("wallpaper1.jpg").exists());
        assertTrue(TestSupport.exported("wallpaper2.jpg").exists());
    }

    @Test
    public void wallpaperAsksPermissionThenApplies() {
        Gallery155875 gallery = open();
        gallery.onContextItemSelected(contextItem(gallery, 0, 1));
        // Without the grant the item requests the permission with request code 2 and writes
        // nothing yet.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertFalse(TestSupport.exported("wallpaper.jpg").exists());

        // Reporting the grant for the same request code 2 resumes the export and reaches the
        // ATTACH_DATA chooser.
        gallery.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, TestSupport.chosen(shadowOf(gallery)).getAction());
    }

    @Test
    public void rationaleDialogAsksBeforeRequesting() {
        // When the platform says a rationale should be shown, the gallery shows a dialog and
        // requests nothing until its positive button is pressed. Idling the looper lets the
        // click's work run before the request is checked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery155875 gallery = open();
        gallery.onContextItemSelected(contextItem(gallery, 0, 1));
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void successToastOnlyForWallpaperSetHere() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity fail for intents that no activity resolves.
        // With none registered, neither ATTACH_DATA nor a wallpaper picker is available.
        shadowOf(app).checkActivities(true);
        Gallery155875 gallery = open();
        // A wallpaper change that the gallery did not cause shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // No app takes ATTACH_DATA and no picker is there: the photo is set directly.
        gallery.onContextItemSelected(contextItem(gallery, 0, 1));
        // Two change broadcasts after one direct set give exactly one toast, so the success
        // message is tied to one set and is not repeated.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsProviderUri() {
        Gallery155875 gallery = open();
        // Group 3 shares. Position 2 is photo3.jpg, which is sent as the provider's content URI in
        // EXTRA_STREAM.
        gallery.onContextItemSelected(contextItem(gallery, 2, 3));
        Intent send = TestSupport.chosen(shadowOf(gallery));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(TestSupport.providerUri("photo3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // An empty entry: the index has no photo, so nothing is shared.
        TestSupport.emptyPhotoEntry(gallery, 2);
        // With the entry emptied, the share item starts no activity.
        gallery.onContextItemSelected(contextItem(gallery, 2, 3));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void providerServesAssetNameSizeAndType() throws Exception {
        // For a file name the provider returns the asset's bytes, the image/jpeg type, and a
        // cursor row with the display name and the byte size.
        Uri uri = TestSupport.providerUri("photo2.jpg");
        byte[] bytes = TestSupport.asset(TestSupport.photoPath("photo2.jpg"));
        assertArrayEquals(bytes, TestSupport.readAll(app.getContentResolver().openInputStream(uri)));
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // A path with no asset throws FileNotFoundException, whose message is unable_to_open_file
        // formatted with the URI.
        Uri missing = TestSupport.providerUri("no/such.jpg");
        try {
            app.getContentResolver().openInputStream(missing);
            throw new AssertionError("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    /** onCreate's worked examples: 1080x1920 gives 3 columns of 360, 1920x1080 rounds up to 6 of 320. */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-port-mdpi")
    public void columnsAndThumbnailSizeFromDisplay() {
        Gallery155875 gallery = open();
        // At 1080dp wide and mdpi the grid has 3 columns with 360-pixel thumbnails.
        assertEquals(3, ((GridLayoutManager) gallery.layoutManager).getSpanCount());
        assertEquals(360, gallery.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

        // setQualifiers affects activities built after it, so the gallery is opened again. At
        // 1920dp wide in landscape it gives 6 columns of 320.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land");
        gallery = open();
        assertEquals(6, ((GridLayoutManager) gallery.layoutManager).getSpanCount());
        assertEquals(320, gallery.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }
}
