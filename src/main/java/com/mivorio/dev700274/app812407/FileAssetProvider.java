/*
 * A read-only content provider that serves files packed in the app's assets. The URI path, without
 * its leading slash, names the asset. openAssetFile and openTypedAssetFile open it through the
 * AssetManager obtained in onCreate, and query reports its name, length, type and data column as
 * one row. Every entry is typed image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev700274.app812407;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;
    /**
     * Builds the localized error text, with the URI filled into the string resource.
     */
    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Same type for every URI, matching the type column that query returns.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Gives no descriptor; reads go through the asset-file overrides below, which do not call
        // this.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileAssetName = uri.getPath().substring(1);
        if (fileAssetName == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            // openFd returns a descriptor into the package file and throws IOException for assets
            // stored compressed; any IOException is turned into the FileNotFoundException the
            // provider contract expects.
            return assetManager.openFd(fileAssetName);
        } catch (IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    /**
     * The requested MIME type and options are ignored, and the same asset is opened as in
     * openAssetFile.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mime, Bundle opts) throws FileNotFoundException {
        String fileAssetName = uri.getPath().substring(1);
        if (fileAssetName == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            return assetManager.openFd(fileAssetName);
        } catch (IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long size;
        String fileAssetName = uri.getPath().substring(1);
        if (fileAssetName != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after.
                AssetFileDescriptor afd = assetManager.openFd(fileAssetName);
                if (afd != null) {
                    size = afd.getLength();

                    try {
                        afd.close();
                    } catch (IOException e) {
                        // Non-critical error, keep going
                    }
                } else {
                    size = 0;
                }
            } catch (IOException e) {
                size = 0;
            }
        } else {
            size = 0;
        }

        String[] cols;
        // A size of 0 covers both a missing asset and an empty one; in either case the SIZE column
        // is left out rather than reported as 0.
        if (size == 0) {
            cols = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        } else {
            cols = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        MatrixCursor cursor = new MatrixCursor(cols);

        Object[] values;
        if (size == 0) {
            // Display name and data both hold the last path segment, for example a.jpg for the URI
            // above, in the same order as cols.
            values = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
        } else {
            values = new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() };
        }
        cursor.addRow(values);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
