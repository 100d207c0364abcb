package com.cybetor.utils;

import android.os.Environment;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * File names, types and the app's folders on external storage.
 */
public class FileUtils {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v");

    /**
     * {external storage}/{name}/{folder}, created if missing.
     */
    public static File getDirectory(String name, String folder) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), name), folder);
        dir.mkdirs();
        return dir;
    }

    /**
     * DCIM/Camera on external storage, created if missing.
     */
    public static File getCameraDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    /**
     * Last segment of the URL path, e.g. "a.pdf" for "https://host/docs/a.pdf?x=1".
     */
    public static String getFileName(URL url) {
        return getFileName(url.getPath());
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Lower-case extension without the dot, "" when there is none.
     */
    public static String fileExt(String path) {
        if (path == null) return "";
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static boolean isImage(String path) {
        return IMAGES.contains(fileExt(path));
    }

    public static boolean isVideo(String path) {
        return VIDEOS.contains(fileExt(path));
    }
}
