package com.cybetor.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cybetor.R;
import com.cybetor.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Asks for runtime permissions on demand: the listener names what it needs and runs once all of
 * it is granted.
 */
public class DynamicPermissionsActivity extends BaseActivity {

    private static final int REQUEST_DYNAMIC_PERMISSIONS = 901;

    private DynamicPermissionsListener pendingListener;

    public interface DynamicPermissionsListener {
        void addRequiredPermissions(LinkedHashSet<String> requiredPermissions);

        void onRequestedPermissionsGranted();
    }

    /**
     * Runs the listener at once when everything is granted already; otherwise asks for the
     * missing permissions and runs it only if the user grants all of them.
     */
    public void requestDynamicPermissions(DynamicPermissionsListener listener) {
        LinkedHashSet<String> required = new LinkedHashSet<>();
        listener.addRequiredPermissions(required);
        List<String> missing = new ArrayList<>();
        for (String permission : required) {
            if (!isPermissionGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onRequestedPermissionsGranted();
        } else {
            pendingListener = listener;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_DYNAMIC_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_DYNAMIC_PERMISSIONS || pendingListener == null) {
            return;
        }
        DynamicPermissionsListener listener = pendingListener;
        pendingListener = null;
        // An empty result means the request was interrupted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onRequestedPermissionsGranted();
        } else {
            showToast(R.string.base_permission_denied);
        }
    }

    /**
     * Storage permissions grant nothing on newer systems (scoped storage from Android 11 for
     * writing, media permissions from Android 13 for reading), so there they count as granted.
     */
    protected boolean isPermissionGranted(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationPermissionGranted() {
        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    public boolean isReadStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean isWriteStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
