/*
 * Part of the host: stands in for Android's media provider (authority "media", MediaStore). It keeps
 * the rows of the images and videos in the device's shared storage (Environment's external storage
 * directory, /storage/emulated/0 as on a phone): insert makes the file under RELATIVE_PATH with its
 * DISPLAY_NAME, the item's streams (and openFile) read and write it, query answers _data and the other
 * columns, update and delete change the row. The files it made go away when the host stops.
 * Robolectric's ContentResolver streams go through a ParcelFileDescriptor only where java.io is opened
 * to it, so each item's input and output streams are registered with the resolver's shadow instead.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.IS_PENDING};

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean isVideo(Uri uri) {
        return uri.getPathSegments().contains("video");
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        boolean video = isVideo(uri);
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        if (mime == null) mime = video ? "video/mp4" : "image/jpeg";
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null) {
            String title = row.getAsString(MediaStore.MediaColumns.TITLE);
            name = (title != null ? title : (video ? "VID_" : "IMG_") + id) + "-" + id + extension(mime, video);
        }
        String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (relative == null) relative = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File file = new File(new File(Environment.getExternalStorageDirectory(), relative), name);
        file.getParentFile().mkdirs();
        try {
            new FileOutputStream(file, true).close();
        } catch (IOException e) {
            return null;
        }
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relative.endsWith("/") ? relative : relative + "/");
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        row.put("video", video);
        rows.put(id, row);
        Uri item = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        return item;
    }

    private static String extension(String mime, boolean video) {
        if (mime.endsWith("png")) return ".png";
        if (mime.endsWith("jpeg") || mime.endsWith("jpg")) return ".jpg";
        return video ? ".mp4" : ".jpg";
    }

    /** The row of an item uri (".../media/{id}"), or null. */
    private ContentValues row(Uri uri) {
        try {
            return rows.get(ContentUris.parseId(uri));
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Selection, selectionArgs and sortOrder are ignored in this stub: an item uri gives its one
     * row, and any other uri gives every row of the same kind (image or video), newest insert
     * first. Android's MediaStore filters the rows by the selection and orders them by sortOrder.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<ContentValues> found = new ArrayList<>();
        ContentValues one = row(uri);
        if (one != null) {
            found.add(one);
        } else {
            for (ContentValues r : rows.values()) {
                if (r.getAsBoolean("video") == isVideo(uri)) found.add(0, r);
            }
        }
        for (ContentValues r : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equals(MediaStore.MediaColumns.SIZE)) {
                    values[i] = new File(r.getAsString(MediaStore.MediaColumns.DATA)).length();
                } else {
                    values[i] = r.get(columns[i]);
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues r = row(uri);
        if (r != null) return r.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        return isVideo(uri) ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/image";
    }

    /**
     * This stub honours only item uris and no selection, and it stores each value as its string
     * form. Android's MediaStore also updates the rows that a collection uri and selection match,
     * keeps the values' types, and renames or moves the file on a new DISPLAY_NAME or
     * RELATIVE_PATH, keys this stub drops.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues r = row(uri);
        if (r == null) return 0;
        for (String key : values.keySet()) {
            if (!key.equals(MediaStore.MediaColumns.DATA) && !key.equals(MediaStore.MediaColumns.DISPLAY_NAME)
                    && !key.equals(MediaStore.MediaColumns.RELATIVE_PATH)) {
                r.put(key, values.getAsString(key));
            }
        }
        return 1;
    }

    /**
     * A collection uri with a selection deletes nothing in this stub and returns 0, unlike
     * Android's MediaStore, which deletes every matching row.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentValues r = row(uri);
        if (r == null) return 0;
        rows.remove(r.getAsLong(MediaStore.MediaColumns._ID));
        new File(r.getAsString(MediaStore.MediaColumns.DATA)).delete();
        return 1;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues r = row(uri);
        if (r == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(r.getAsString(MediaStore.MediaColumns.DATA)),
                ParcelFileDescriptor.parseMode(mode));
    }

    /** Deletes the files of all rows (the host's device goes away). */
    synchronized void clear() {
        for (ContentValues r : rows.values()) new File(r.getAsString(MediaStore.MediaColumns.DATA)).delete();
        rows.clear();
    }
}
