package com.cybetor.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the gallery or the camera for an image or a video, from an activity or a fragment, and
 * turns the result into a local file path. The camera writes to the file the caller names, shared
 * through the app's "<package>.provider" FileProvider.
 */
public class ImagePicker {
    private static final int REQUEST_GALLERY = 7101;
    private static final int REQUEST_CAMERA = 7102;
    private static final int REQUEST_VIDEO_GALLERY = 7103;
    private static final int REQUEST_VIDEO_CAMERA = 7104;

    private final Activity activity;
    private File cameraFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void openGallery(Activity caller) {
        start(caller, pick("image/*"), REQUEST_GALLERY);
    }

    public void openGallery(Fragment caller) {
        start(caller, pick("image/*"), REQUEST_GALLERY);
    }

    public void openVideoGallery(Activity caller) {
        start(caller, pick("video/*"), REQUEST_VIDEO_GALLERY);
    }

    public void openVideoGallery(Fragment caller) {
        start(caller, pick("video/*"), REQUEST_VIDEO_GALLERY);
    }

    public void openCamera(Activity caller, File file) {
        start(caller, capture(MediaStore.ACTION_IMAGE_CAPTURE, file), REQUEST_CAMERA);
    }

    public void openCamera(Fragment caller, File file) {
        start(caller, capture(MediaStore.ACTION_IMAGE_CAPTURE, file), REQUEST_CAMERA);
    }

    /**
     * durationLimit is in seconds; the camera app stops recording there.
     */
    public void openVideoCamera(Activity caller, File file, int durationLimit) {
        start(caller, capture(MediaStore.ACTION_VIDEO_CAPTURE, file).putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit), REQUEST_VIDEO_CAMERA);
    }

    public void openVideoCamera(Fragment caller, File file, int durationLimit) {
        start(caller, capture(MediaStore.ACTION_VIDEO_CAPTURE, file).putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit), REQUEST_VIDEO_CAMERA);
    }

    /**
     * The picked or captured file's path, or null when the result is not one of this picker's, was
     * cancelled, or could not be read. A picked content URI is copied into the app's cache first.
     */
    public String onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return null;
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_VIDEO_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) return cameraFile.getAbsolutePath();
        } else if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_VIDEO_GALLERY) {
            return null;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File file = new File(context.getCacheDir(), displayName(context, uri));
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The name the provider gives, else one with the extension of its MIME type (FileUtils tells
     * images from videos by extension).
     */
    private static String displayName(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return new File(c.getString(0)).getName();
        } catch (RuntimeException ignored) {
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        return "picked_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext);
    }

    private static Intent pick(String type) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
    }

    private Intent capture(String action, File file) {
        cameraFile = file;
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        return new Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private static void start(Object caller, Intent intent, int requestCode) {
        if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) caller).startActivityForResult(intent, requestCode);
        }
    }
}
