/*
 * Shows bundled photo assets as a grid of square thumbnails, opens a content screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate works out
 * the thumbnail size and column count and builds GalleryAdapter. Its view holders report taps to
 * onPhotoClick and build context menu items whose group id picks the action (1 wallpaper, 3 share)
 * and whose item id is the adapter position. For a wallpaper request, onContextItemSelected checks
 * storage permission first and saves the position in pendingPosition, so
 * onRequestPermissionsResult can carry on under request code 2. applyWallpaper either streams the
 * asset straight into WallpaperManager or exports it through exportPhoto and passes a MediaStore
 * URI to an attach-data chooser; a receiver registered in onCreate and removed in onDestroy toasts
 * once a direct set takes effect.
 */
package com.mivorio.dev700274.app812407;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery155875 extends MivorioActivity implements PhotoClickListener {

    /**
     * Computed once when the class loads; it gates the wallpaper menu item, the context menu
     * listener and applyWallpaper, and the static PhotoViewHolder reads it directly.
     */
    private static boolean wallpaperEnabled = !FeatureCheck.isRestricted();

    /**
     * Never changed in this class, so holders always register the context menu listener and the
     * share item is always added.
     */
    private static boolean shareEnabled = true;

    /**
     * Request code passed to requestPermissions; it is set to 2 before a wallpaper request so that
     * case 2 in onRequestPermissionsResult matches.
     */
    int pendingPermissionRequest;

    private static MivorioActivity.ModeChecker modeChecker = new MivorioActivity.ModeChecker();

    /**
     * -1 means not yet resolved; onCreate fills it from MenuActions.resolveId only while it still
     * holds -1.
     */
    int activityIndex = -1;

    /**
     * Adapter position saved before the permission request, so the same photo is used when the
     * asynchronous result arrives.
     */
    private int pendingPosition;

    private int unusedIndex = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by the
     * receiver, so the success toast appears only after a set started here.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();


    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    GalleryAdapter adapter;

    /**
     * Handles ACTION_WALLPAPER_CHANGED: it toasts once per pending direct set and then clears the
     * flag, so later broadcasts show nothing.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Edge length in pixels of each square cell; it is computed in onCreate and handed to the
     * adapter and holders.
     */
    private int thumbnailSize = 0;

    private int columnCount = 0;

    private int layoutType = LinearLayoutManager.VERTICAL;

    private Uri exportPhoto(int index, boolean forWallpaper) {

        String photoFilePath = getPhotoPath(index);

        File file = null;

        if (photoFilePath != "") {
            Uri uri = Uri.parse(photoFilePath);

            if (uri != null) {
                String photoFileName = uri.getLastPathSegment();
                // The extension keeps its dot, so "beach.png" gives ".png".
                String extension = photoFileName.substring(photoFileName.lastIndexOf("."));
                String title = "image";

                // With forWallpaper, "beach.png" is exported as "wallpaper.png", or as
                // "wallpaper1.png" if that name is taken. Otherwise the whole asset name is the
                // title, and uniqueFileUri appends the extension again, giving "beach.png.png".
                if (forWallpaper) {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        extension = photoFileName.substring(photoFileName.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                    title = "wallpaper";
                } else {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        title = photoFileName;
                    } else {
                        extension = ".jpg";
                    }
                }

                File root = null;

                // From API 8 the platform's public Pictures directory is used; older builds
                // assemble the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Tekken Wallpaper");
                } else {
                    root = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES +
                            File.separator + "Tekken Wallpaper");
                }

                // Creates any missing parent folders; if creation fails, FileOutputStream throws
                // during the copy and the catch below handles it.
                if (!root.exists()) {
                    root.mkdirs();
                }

                String destDir = root.getAbsolutePath();

                if (destDir != null) {
                    destDir = uniqueFileUri(destDir, title, extension);
                }

                Uri fileUri = null;

                if (destDir != null) {
                    fileUri = Uri.parse(destDir);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd reads the asset through a file descriptor, which works only for
                        // assets stored uncompressed in the APK; otherwise it throws IOException.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoFilePath);
                        copyAssetToFile(afd, file);

                        // Asks the media scanner to index the new file; applyWallpaper does not
                        // wait for this, since it inserts its own MediaStore row when its query
                        // finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return fileUri;

            }

        }

        return null;
    }

    /**
     * Find a name for the exported photo that is not taken yet.
     * @param dir the destination folder.
     * @return The file URI of the photo.
     */
    private static String uniqueFileUri(String dir, String fileName, String extension) {
        String dataFileName = fileName + extension;
        int count = 0;
        File file = new File(dir, dataFileName);
        while (file.exists()) {
            count++;
            dataFileName = fileName + count + extension;
            file = new File(dir, dataFileName);
        }
        return "file://" + dir + File.separator + dataFileName;
    }

    /**
     * Streams the asset's bytes into file in 8 KB chunks and closes both streams in finally; read,
     * write and close errors are printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int len;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw(e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw(e);
            }
        }
    }

    /**
     * Turns a list index into an asset path under the gallery's asset folder, or "" when the array
     * entry is empty; an index outside the array throws ArrayIndexOutOfBoundsException. Adapter
     * positions index this array, so it is read with the same numbering as the thumbnail array.
     */
    private String getPhotoPath(int index) {

        String[] photoFiles = getResources().getStringArray(R.array.Gallery155875_photo_files);

        if (!"".equals(photoFiles[index])) {
            return "Gallery155875" + "/" + "gallery_812407_700274_155875" + "/" + photoFiles[index];
        }

        return "";

    }

    /**
     * Takes one of two routes. Below Gingerbread, when WallpaperCompat reports no attach-data
     * support, the asset is streamed directly into WallpaperManager. Otherwise the photo is
     * exported, a MediaStore content URI is found or created for it, and an ACTION_ATTACH_DATA
     * chooser is launched. If nothing handles that, the WallpaperCompat fallback is shown when
     * available, and the direct stream is used when it is not.
     */
    private void applyWallpaper(int position) {

        if (wallpaperEnabled) {
            String photoFilePath = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsAttachData()) {
                photoFilePath = getPhotoPath(position);

                if (photoFilePath != "") {

                    try {
                        // Raised before setStream so that the WALLPAPER_CHANGED broadcast that
                        // follows the change produces the success toast.
                        wallpaperPending = true;
                        InputStream bitmapIs = getResources().getAssets().open(photoFilePath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(bitmapIs);
                        bitmapIs.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                if (wallpaperEnabled) {

                    photoFilePath = getPhotoPath(position);

                    if (photoFilePath != "") {
                        Uri fileUri = exportPhoto(position, wallpaperEnabled);

                        File file = new File(fileUri.getPath());
                        String filePath = file.getAbsolutePath();
                        // Looks up an existing MediaStore row by file path; a match with id 42
                        // becomes the images content URI with "/42" appended.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {filePath}, null);
                        Uri uri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) cursor.close();

                        if (uri != null) {
                            Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setIntent.setDataAndType(uri, "image/*");
                            setIntent.putExtra("mimeType", "image/*");
                            // Lets the app chosen in the chooser read and write the content URI it
                            // receives.
                            setIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent wrapper = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
                            wrapper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(wrapper);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperCompat.hasFallback()) {
                                    WallpaperCompat.showFallback(this);
                                } else {

                                    try {
                                        if (photoFilePath != "") {

                                            try {
                                                wallpaperPending = true;
                                                InputStream bitmapIs = getResources().getAssets().open(photoFilePath);
                                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                                manager.setStream(bitmapIs);
                                                bitmapIs.close();
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    } catch (NullPointerException ex) {}

                                }
                            }
                        }
                    }
                }
            }

        }

    }

    @Override
    public final void onPhotoClick(int index) {
        try {
            // The content activity is looked up by name at run time; if the class cannot be found,
            // the tap does nothing. CLEAR_TOP brings an existing instance forward and finishes the
            // activities above it, and index_position tells that screen which photo to show.
            Class contentClass = Class.forName("com.mivorio.dev700274.app812407.Gallery155875_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Class names read from a resource array rather than fixed in code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery155875_activity_title);
    }

    @Override
    protected final boolean isModeNone() {
        // Delegates to the shared static checker with the mode "none".
        return modeChecker.matches(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // After the base refresh, loads ads into this layout's ad container.
        AdManager.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in onCreateContextMenu, and the group id
        // selects the action.
        int position = item.getItemId();

        // getAdapterPosition returns NO_POSITION when the view has no position, and such items fall
        // through to the superclass.
        if (position != RecyclerView.NO_POSITION) {

            switch (item.getGroupId()) {

                // Wallpaper: the request code and position are saved first. Without permission,
                // either a rationale dialog whose OK button makes the request is shown, or the
                // request is made at once; the method returns and onRequestPermissionsResult
                // continues. With permission already granted, the wallpaper is applied right away.
                case 1:

                    if (wallpaperEnabled) {

                        pendingPermissionRequest = 2;

                        pendingPosition = position;

                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String alertText = getString(R.string.file_save_permission_request);

                                // Shared by both buttons; only the positive button requests
                                // permission, so Cancel drops the wallpaper action.
                                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery155875.this, new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionRequest);
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(alertText)
                                        .setPositiveButton(android.R.string.ok, permissionListener)
                                        .setNegativeButton(android.R.string.cancel, permissionListener)
                                        .create()
                                        .show();

                            } else {

                                ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionRequest);

                            }

                            return true;

                        }

                        applyWallpaper(pendingPosition);

                    }

                    return true;

                // Consumed without any action; the holders add no item in group 2.
                case 2:

                    return true;

                // Share: sends the photo as EXTRA_STREAM, using a content URI built from the asset
                // provider's authority and the asset path, wrapped in a chooser. An empty path
                // means no intent, but the event is still consumed.
                case 3:

                    if (shareEnabled) {

                        Intent shareIntent = null;

                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String photoFilePath = getPhotoPath(position);

                            if (photoFilePath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev700274.app812407.provider.FileAssetProvider/" + photoFilePath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }

                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }

                    }

                    return true;

            }

        }

        // NO_POSITION items and unknown groups go to the base class.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Paired with unregisterReceiver in onDestroy for the whole life of the activity.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        registerReceiver(wallpaperReceiver, intentFilter);

        if (activityIndex == -1) {
            activityIndex = MenuActions.resolveId(this);
        }

        initActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // When the layout has no recycler, all grid setup is skipped and only ads load.
        if (recyclerView != null) {

            final WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();

            // For a 1080x1920 display: min(360, 640) = 360, 1080 / 360 = 3 columns, and the size
            // stays 360. For 1920x1080: min(640, 360) = 360, integer 1920 / 360 = 5, but 5.33 > 5,
            // so there are 6 columns.
            thumbnailSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            columnCount = d.getWidth() / thumbnailSize;

            // Rounds the column count up when the width is not an exact multiple of the size, so
            // no partial cell is left over.
            if(columnCount < (double)d.getWidth() / thumbnailSize ) {
                columnCount++;
            }

            // The size is worked out again from the final column count so the columns fill the
            // width; with 6 columns on 1920 px, cells become 320 px.
            thumbnailSize = d.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            // layoutType is LinearLayoutManager.VERTICAL, so this builds a grid
            // with columnCount columns. The spacing decoration is added only for the same case.
            switch(layoutType) {
                case LinearLayoutManager.HORIZONTAL:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LinearLayoutManager.VERTICAL:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity passes itself as the click listener, so cell taps reach onPhotoClick.
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            if (layoutType == LinearLayoutManager.VERTICAL) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }

            recyclerView.setAdapter(adapter);

        }

        AdManager.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 matches pendingPermissionRequest. When granted, the wallpaper is applied for the
     * saved position; when denied, nothing happens. Other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies the grid cells from a resource array of thumbnail names. Each bind asks the shared
     * ImageCache for the drawable, giving it a ThumbnailTask for the cell's ImageView.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        Resources resources;

        private ImageCache imageCache = null;

        String[] photoFiles;

        private final LayoutInflater inflater;

        int photoFilesArrayId = R.array.Gallery155875_photo_index_files;

        private PhotoClickListener clickListener;

        private int thumbnailSize;

        public GalleryAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {

            inflater = LayoutInflater.from(context);

            this.imageCache = ImageCache.getInstance(context);

            resources = context.getResources();

            // A separate array from the one getPhotoPath reads for full images; both are read at
            // the same positions.
            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.thumbnailSize = thumbnailSize;

            this.clickListener = listener;

        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            GalleryAdapter.PhotoViewHolder viewHolder = (GalleryAdapter.PhotoViewHolder) holder;

            if(viewHolder != null && viewHolder.thumbnail != null) {
                // Built in the same folder format as getPhotoPath. The view is tagged with it
                // before the lookup; when the cache returns a drawable at once, the image is set
                // and the tag cleared, and on null the tag stays with the task handed to the
                // cache.
                String imageKey = "Gallery155875" + "/" + "gallery_812407_700274_155875" + "/" + photoFiles[position];

                ThumbnailTask task = new ThumbnailTask(viewHolder.thumbnail, imageKey);

                viewHolder.thumbnail.setTag(imageKey);

                BitmapDrawable bitmap = imageCache.getDrawable(imageKey, task);

                if (bitmap != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmap);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            // Each cell inflates index_grid_entry; the holder then sizes its thumbnail.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Forwards taps to the listener and builds the long-press menu, both keyed by the holder's
         * current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);
                listener = clickListener;
                itemView.setOnClickListener(this);

                // The context menu listener is registered only when at least one menu action is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Gives every thumbnail the same square size in pixels, so the cells fill the
                    // grid's columns.
                    LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(thumbnailParams);
                }

            }

            @Override
            public final void onClick(View view) {
                if(listener != null) {
                    // The position can be NO_POSITION (-1) while the item is being changed; it is
                    // passed on as it is and ends up in the index_position extra.
                    int index = getAdapterPosition();
                    listener.onPhotoClick(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

                // The position is used as the menu item id; group 1 (wallpaper) and group 3
                // (share) are the groups onContextItemSelected handles, and NO_POSITION items fall
                // through there.
                int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            }

        }

    }

}
