/*
 * Shows the bundled asset photos as a swipeable pager of PhotoViewerFragment pages, with a caption
 * toggle, sharing and set-as-wallpaper actions. Each page's asset path, title and caption come
 * from three parallel string-array resources, and `getPhotoPath` maps a page index to its asset
 * path. `captionsShown` is the shared caption state: new pages read it, the caption toggle pushes
 * it to live pages, and it survives activity recreation under "CaptionState". The wallpaper flow
 * goes from `requestStoragePermission` to `setAsWallpaper`. That method either streams the asset
 * straight to WallpaperManager, or exports it to public storage and hands a MediaStore URI to an
 * ATTACH_DATA chooser. `wallpaperPending` links a direct set to the success toast shown by
 * `WallpaperReceiver`, which is registered in `onCreate` and unregistered in `onDestroy`.
 */
package com.mivorio.dev700274.app812407;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery155875_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	int selectedIndex;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	/**
	 * When true, `onCreate` opens the pager at the "index_position" intent extra instead of page
	 * 0.
	 */
	private boolean useIndexExtra = true;
	
	/**
	 * Decided once, at construction. When false, the wallpaper entries are left out of both menus
	 * and `setAsWallpaper` returns at once.
	 */
	private boolean wallpaperEnabled = !FeatureCheck.isRestricted();

    private boolean shareEnabled = true;

	private boolean captionsEnabled = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set to true just before a direct `WallpaperManager.setStream`, and reset on IOException or
	 * by the receiver. This way only a wallpaper change started here produces the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Starts from `captionsEnabled`, then `onCreate` and `onRestoreInstanceState` overwrite it
	 * from the saved "CaptionState" value.
	 */
	private boolean captionsShown = captionsEnabled;

	private ImageCache imageCache = null;
    /**
     * Set to 2 before any request, which matches the `case 2` branch in
     * `onRequestPermissionsResult`.
     */
    private int permissionRequestCode;

	public Gallery155875_Content() {
		selectedIndex = -1;
	}

	@Override
	protected final boolean isDetailView() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityType() {
		return "Photo";
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery155875_activity_title);
	}
	
	@Override
	public final int getThemeResId() {
		// Swaps the two Unpinned detail styles for their Pinned counterparts and passes any other
		// style through unchanged; for example, `UnpinnedNoImage` becomes `PinnedNoImage`.
		int baseStyle = super.getThemeResId();
		if (baseStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (baseStyle == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		} else {
			return baseStyle;
		}
	}

	static {
		// The static field declared further down has no initializer, so this assignment is the
		// value it keeps.
		modeChecker = new ModeChecker();
	}

	@Override
	protected final boolean isModeNone() {
		return modeChecker.matches(this, "none");
	}

	private static MivorioActivity.ModeChecker modeChecker;

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Refreshes the page being left and its right-hand neighbour, so a page sliding into view
		// already shows the current caption state. The neighbour of the last page is out of range
		// and `updateFragment` skips it.
		updateFragment(position, captionsShown, false);
		updateFragment(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		updateFragment(position, captionsShown, false);
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();

		// show banner ad if required
		AdManager.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            // These group ids match the ones added in `onCreateContextMenu`: 1 is wallpaper and 3
            // is share. Wallpaper goes through the storage permission first, because the export
            // writes to external storage.
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    return true;
                }
                case 2:
                    return true;

                case 3: {
                    if (shareEnabled){
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                }
            }
        }

        return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActivity();

		// get saved caption state if any
		captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
		
		// This one cache instance is handed to every page fragment in `PhotoPagerAdapter.getItem`.
		imageCache = ImageCache.getInstance(this);
		
		// listen for wallpaper changes
		final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with the `unregisterReceiver` call in `onDestroy`.
		registerReceiver(wallpaperReceiver, intentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// create the pager
		pager = (PhotoViewPager) findViewById(R.id.pager);

		// Converts 16dp to pixels; for example, at a density of 2.0 the gap between pages is 32px.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
				
		//Set the current image based on the extra passed in (if any)
		if (useIndexExtra) {
			final Bundle extras = getIntent().getExtras();
			// A missing extras bundle or key gives -1, which leaves the pager on its first page.
			int requestedIndex = extras != null ? extras.getInt("index_position", -1) : -1;
			if (requestedIndex != -1) {
				// Jumps without animation, so the opening page does not visibly scroll.
				pager.setCurrentItem(requestedIndex, false);
			}
		}
		
		// show banner ad if required
		AdManager.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}

        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		
		//Clean up options menu based on configuration options
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Share is added in code rather than from the menu resource, and always shows as an
			// action-bar icon.
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			// Not checked against `wallpaperEnabled` here, because `onCreateOptionsMenu` removes
			// this item when wallpaper is disabled.
			case R.id.set_as_wallpaper: {
				requestStoragePermission();
				return true;
			}

			case R.id.share: {
				final int currentPage = pager.getCurrentItem();
				Intent shareIntent = createShareIntent(currentPage);
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;
			}

			case R.id.captions: {
				// The current page animates its caption change, and the loop below switches the
				// other pages without animation.
				captionsShown = !captionsShown;
				final int currentPage = pager.getCurrentItem();
				updateFragment(currentPage, captionsShown, true);
	
				// apply the caption state to all other pages already created
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment frag = (PhotoViewerFragment)fragment;
					if (i != currentPage && frag != null) {
						frag.setCaptionShown(captionsShown, false);
					}
				}

				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only one permission was requested, so the first result decides; a denial simply
				// does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;	
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}	

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (outState != null) {
			//Save caption state
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private Uri exportPhoto(int photoId, boolean asWallpaper) {

		String photoFilePath = getPhotoPath(photoId);
		Uri imageUri = null;
		Uri outputUri = null;
		File outputFile = null;

		if (photoFilePath != "") {
			imageUri = Uri.parse(photoFilePath);
			if (imageUri != null) {
				// For example, "dir/photo.png" gives the file name "photo.png" and the extension
				// ".png".
				String fileName = imageUri.getLastPathSegment();
				String fileNameWithoutExtension = fileName;
				String extension = fileName.substring(fileName.lastIndexOf("."));
				String outputPath;

				// A wallpaper export keeps the source extension but uses the base name
				// "wallpaper", giving for example wallpaper.png, then wallpaper1.png and so on.
				if (asWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileNameWithoutExtension = "wallpaper";
						extension = fileName.substring(fileName.lastIndexOf("."));
					} else {
						fileNameWithoutExtension = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileNameWithoutExtension = "image";
						extension = ".jpg";
					}
				}

				File folder;
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tekken Wallpaper");
				} else {
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Tekken Wallpaper");
				}

				// Creates the subfolder on first use, so the copy has a parent directory to write
				// into.
				if (!folder.exists()) {
					folder.mkdirs();
				}

				String parentPath = folder.getAbsolutePath();
				if (parentPath != null) {
					outputPath = uniqueFileUrl(parentPath, fileNameWithoutExtension, extension);
					if (outputPath != null) {
						outputUri = Uri.parse(outputPath);
						if (outputUri != null) {
							outputFile = new File(outputUri.getPath());
						}
					}
				}

				if (outputFile != null) {
					try {
						AssetFileDescriptor descriptor = getResources().getAssets().openFd(photoFilePath);
						copyAssetToFile(descriptor, outputFile);
						// The scan runs in the background, so the MediaStore lookup in
						// `setAsWallpaper` may come before it finishes; that method then inserts
						// the row itself.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						outputFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				return outputUri;
			}
		}

		return null;
	}

	private static String uniqueFileUrl(String parentPath, String fileName, String extension) {
		String testFileName = fileName + extension;
		File testFile = new File(parentPath, testFileName);
		int i = 0;

		while (testFile.exists()) {
			i++;
			testFileName = fileName + i + extension;
			testFile = new File(parentPath, testFileName);
		}

		return "file://" + parentPath + File.separator + testFileName;
	}

	/**
	 * `instantiateItem` returns the page's existing fragment or creates one, so the caption state
	 * is always applied to a real fragment. Indexes outside 0..count-1 are ignored.
	 */
	private void updateFragment(int index, boolean showCaption, boolean animated) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
			if (frag != null) {
				frag.setCaptionShown(showCaption, animated);
			}
		}
	}

	/**
	 * Streams the asset to `dst` in 8 KB chunks until `read` returns -1. Both streams are closed
	 * in `finally`, and any IOException, including one from `close`, is logged and rethrown to the
	 * caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
		InputStream ins = null;
		OutputStream outs = null;
		try {
			byte[] buf = new byte[8192];
			int len;
			ins = new BufferedInputStream(src.createInputStream());
			outs = new BufferedOutputStream(new FileOutputStream(dst));
			while ((len = ins.read(buf)) != -1) {
				outs.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (ins != null) ins.close();
				if (outs != null) outs.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds an image/jpeg ACTION_SEND whose stream URI is the app's FileAssetProvider authority
	 * followed by the asset path, and wraps it in a chooser. It returns null when sharing is
	 * disabled or the page has no path, and callers then skip `startActivity`.
	 */
	private Intent createShareIntent(int photoId) {
        Intent shareIntent = null;
		if (shareEnabled) {
            shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoFilePath = getPhotoPath(photoId);
                if (photoFilePath != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev700274.app812407.provider.FileAssetProvider/" + photoFilePath));
                } else {
                    shareIntent = null;
                }
            }
        }

		if (shareIntent != null) {
			return Intent.createChooser(shareIntent, getString(R.string.share_using));
		} else {
			return null;
		}
	}

	/**
	 * Maps a page index to its asset path under the gallery folder. It returns an empty string
	 * when the index is out of range or the array entry is blank.
	 */
	private String getPhotoPath(int photoId) {
		String[] imageFiles = getResources().getStringArray(R.array.Gallery155875_photo_files);
		String photoFilePath = "";
		if (photoId >= 0 && photoId < imageFiles.length) {
			if (!"".equals(imageFiles[photoId])) {
				photoFilePath = "Gallery155875/gallery_812407_700274_155875/" + imageFiles[photoId];
			}
		}
		return photoFilePath;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setAsWallpaper(int photoId) {

		if (!wallpaperEnabled) {
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsAttachData()) {
			final String photoFilePath = getPhotoPath(photoId);
			if (photoFilePath != "") {
				try {
					// Set before `setStream` so that the wallpaper-changed broadcast already sees
					// it as true.
					wallpaperPending = true;
					final InputStream stream = getResources().getAssets().open(photoFilePath);
					WallpaperManager.getInstance(this).setStream(stream);
					stream.close();
				} catch (final IOException e) {
					wallpaperPending = false;

					Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if (!wallpaperEnabled) {
				return;
			}

			final String photoFilePath = getPhotoPath(photoId);
			if (photoFilePath == "") {
				return;
			}

			// `wallpaperEnabled` is true at this point, so the export uses the "wallpaper" file
			// name.
			Uri outputUri = exportPhoto(photoId, wallpaperEnabled);
			File wallpaperFile = new File(outputUri.getPath());
			String wallpaperFilePath = wallpaperFile.getAbsolutePath();
			// Looks up an existing MediaStore row whose DATA column equals the exported file's
			// absolute path.
			Cursor contentCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] { wallpaperFilePath }, null);
			Uri imageUri = null;
			if (contentCursor != null && contentCursor.moveToFirst()) {
				int id = contentCursor.getInt(contentCursor.getColumnIndex(MediaStore.MediaColumns._ID));
				imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (wallpaperFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, wallpaperFilePath);
				imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			if (contentCursor != null) contentCursor.close();
			if (imageUri != null) {
				Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				attachIntent.setDataAndType(imageUri, "image/*");
				attachIntent.putExtra("mimeType", "image/*");
				// Lets the app that receives the intent read and write the shared image URI.
				attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException ex) {
					// no activity handles the chooser: use the fallback if there is one, else set the wallpaper directly
					if (WallpaperCompat.hasFallback()) {
						WallpaperCompat.showFallback(this);
					} else {
						try {
							final String fallbackPath = getPhotoPath(photoId);
							if (fallbackPath != "") {
								try {
									wallpaperPending = true;
									final InputStream stream = getResources().getAssets().open(fallbackPath);
									WallpaperManager.getInstance(this).setStream(stream);
									stream.close();
								} catch (final IOException e) {
									wallpaperPending = false;

									Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
								}
							}
						} catch(NullPointerException nullEx) {
							//Failure - but no further recovery
						}
					}
				}
			}
		}
	}

    /**
     * If storage write permission is already granted, it sets the wallpaper at once. Otherwise it
     * shows a rationale dialog when the platform asks for one, or requests the permission
     * directly. The result comes back to `onRequestPermissionsResult` with code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String message = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
					public final void onClick(DialogInterface dialog, int which) {
                        // Only the OK button triggers the request; Cancel just dismisses the
                        // dialog.
                        switch (which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery155875_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

	/**
	 * A non-static inner class so it can read and clear the activity's `wallpaperPending`, which
	 * makes the success toast appear once per direct set.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, getString(R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();

				wallpaperPending = false;
			}
		}
	}

	/**
	 * Keeps a weak reference to each created page fragment, keyed by position, so the activity can
	 * reach live pages without keeping destroyed ones alive. The page count is the length of the
	 * photo-files array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference but keeps the map entry; the caption loop treats a cleared
			// reference the same as a missing one.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery155875_photo_files).length;
		}

		/**
		 * Reads the three arrays at the same index, so the titles and captions arrays must be at
		 * least as long as the files array.
		 */
		@Override
		public final Fragment getItem(int index) {
			Fragment result = null;
			Resources res = getResources();
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Gallery155875_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery155875_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery155875_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// Uses the same folder prefix as `getPhotoPath`.
					String file = "Gallery155875/gallery_812407_700274_155875/" + photoFiles[index];
					return PhotoViewerFragment.newInstance(file, photoTitles[index], photoCaptions[index], captionsShown, imageCache);
				}
			}

			return result;
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the existing fragment or creates a new one through `getItem`;
			// either way the weak reference for this position is replaced.
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment frag = (PhotoViewerFragment)obj;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(frag));
			}
			return obj;
		}
	}
}
