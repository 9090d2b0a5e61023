/*
 * Part of the host: what the phone itself does around the app, answered as a user would.
 * - Shared storage at /storage/emulated/0 as on a phone (the app writes there by that path), with the
 *   media provider (MediaStoreProvider). The gallery starts with one photo and one short video.
 * - The camera app (ACTION_IMAGE_CAPTURE): takes a picture, a small PNG made with Bitmap.compress,
 *   into the EXTRA_OUTPUT uri.
 * - The documents UI (GET_CONTENT, also through a chooser): the user picks the newest photo or video
 *   of the gallery.
 * - The camera streamer stand-in (com.pedro RtmpCamera1): its camera films the short video into its
 *   recordings, and its streaming server, when a stream stops, ends the stream on the backend as
 *   POST uploadmicro/v1/stopstream/{streamKey} does (the key is the stream URL's last segment).
 * The short video is a tiny real MP4 (96x64, 1 s, H.264), src/test/resources/host/clip.mp4.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.pedro.rtplibrary.rtmp.RtmpCamera1;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DeviceApps {

    static final String STORAGE = "/storage/emulated/0";
    private static final ComponentName DOCUMENTS_UI =
            new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");

    private final AppHost host;
    public final MediaStoreProvider media;
    private final byte[] clip;
    private final List<File> recordings = new ArrayList<>();

    DeviceApps(AppHost host) {
        this.host = host;
        if (new File(STORAGE).isDirectory() || new File(STORAGE).mkdirs()) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(STORAGE));
        }
        media = Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
        try (InputStream in = DeviceApps.class.getResourceAsStream("/host/clip.mp4")) {
            clip = in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            pick.addDataType("image/*");
            pick.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(DOCUMENTS_UI);
        shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(DOCUMENTS_UI, pick);
        RtmpCamera1.film = file -> {
            write(file, clip);
            recordings.add(file);
        };
        RtmpCamera1.publishDone = url -> host.server.stopStream(Uri.parse(url).getLastPathSegment());
        addToGallery(false, picture(Color.rgb(30, 120, 200)));
        addToGallery(true, clip);
    }

    /** Puts a photo (PNG bytes) or a video (MP4 bytes) in the gallery, as taken earlier; its uri. */
    public Uri addToGallery(boolean video, byte[] bytes) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/png");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, (video ? "VID_" : "IMG_") + System.nanoTime() + (video ? ".mp4" : ".png"));
        Uri uri = media.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = host.app().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return uri;
    }

    /** A small picture as the camera sees it: a coloured frame with a square, PNG-compressed. */
    public static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(20, 12, 44, 36, paint);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public byte[] clip() {
        return clip.clone();
    }

    /** The result of a system app the app started for one (camera, picker), or null when none answers. */
    Intent answer(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CHOOSER.equals(action)) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            return target == null ? null : answer(target);
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) return null;
            try (OutputStream out = host.app().getContentResolver().openOutputStream(output)) {
                out.write(picture(Color.rgb(200, 80, 40)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Intent();
        }
        if (Intent.ACTION_GET_CONTENT.equals(action) && intent.getType() != null) {
            boolean video = intent.getType().startsWith("video/");
            Uri newest = newest(video);
            return newest == null ? null : new Intent().setData(newest).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return null;
    }

    private Uri newest(boolean video) {
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (android.database.Cursor c = media.query(collection, new String[]{MediaStore.MediaColumns._ID}, null, null, null)) {
            return c.moveToFirst() ? android.content.ContentUris.withAppendedId(collection, c.getLong(0)) : null;
        }
    }

    private static void write(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The phone goes away: its gallery files and the recordings are deleted. */
    void clear() {
        media.clear();
        for (File f : recordings) f.delete();
        RtmpCamera1.film = null;
        RtmpCamera1.publishDone = null;
    }
}
