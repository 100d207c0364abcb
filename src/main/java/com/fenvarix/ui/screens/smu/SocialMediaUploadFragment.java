/*
 * Lets a staff member attach one image or video, add a description and upload both to the salon's
 * social media module. View setup reads the social module id and, when none is cached, fetches the
 * salon's modules from the server. Tapping the add button or the thumbnail opens a chain of choice
 * dialogs (image or video, then gallery or camera). Each choice asks for permissions before the
 * picker is launched. The picker result comes back through onActivityResult, which stores the file
 * and shows a thumbnail, or drops a video that runs too long. The done menu action checks the
 * description, the file and the module id, then sends the upload and clears the form on success.
 */
package com.fenvarix.ui.screens.smu;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cybetor.base.BaseFragment;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.DynamicPermissionsActivity;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import java.io.File;
import java.util.LinkedHashSet;

public class SocialMediaUploadFragment extends BaseFragment {

    /**
     * Maximum recording length in seconds: it caps the video camera and, with one extra second,
     * limits picked videos.
     */
    private static final int DURATION_LIMIT = 15;
    EditText mDescription;
    /**
     * Selected media: null until a pick succeeds, and reset to null after a successful upload or a
     * video that is too long. uploadFile will not send while it is null.
     */
    File imageOrVideo;
    ImagePicker imagePicker;
    ImageView mAddImage, mThumbnail;
    /**
     * Stays empty until it is found on the cached salon or filled in by the module request below.
     * uploadFile refuses to send while it is empty.
     */
    String socialModuleId = "";

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.social_media_upload);
        mDescription = (EditText) view.findViewById(R.id.edit_description);
        mAddImage = bindImage(R.id.add_image);
        mAddImage.setOnClickListener(this);
        mThumbnail = bindImage(R.id.image_thumbnail);
        mThumbnail.setOnClickListener(this);
        // Without this, onCreateOptionsMenu is not called and the done action never appears.
        setHasOptionsMenu(true);
        imagePicker = new ImagePicker(activity);
        socialModuleId = UserManager.getSocialMedialModuleId();

        // The request is asynchronous, so an upload tapped before it returns still sees an empty
        // id and gets the "not found" alert. The callback stores the modules on the salon, reads
        // the id again and saves the salon so later screens find it.
        if (TextUtils.isEmpty(socialModuleId)) {
            new RequestManager(activity).getSalonModules(UserManager.getMySalon().salonId, new OnResponse<ModulesResponse>() {
                @Override public void onResponse(ModulesResponse modulesResponse) {
                    Utils.log(this, "modulesResponse.toString() : " + modulesResponse.toString());
                    UserManager.getMySalon().setModules(modulesResponse.modules);
                    socialModuleId = UserManager.getSocialMedialModuleId();
                    UserManager.saveMySalon();
                }
            });
        }
    }

    @Override protected int onCreateViewId() {
        return R.layout.fragment_social_media_upload;
    }

    /**
     * The cast requires the host activity to be a HomeActivity, and it throws otherwise.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_upload, menu);
        ((HomeActivity) activity).hideMenu();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            uploadFile();
        }
        // Returns false for every item, including done.
        return false;
    }

    /**
     * Checks run in order (description, file, module id), and the first one that fails shows its
     * alert and stops the upload. The keyboard is hidden first so the alert or snackbar is not
     * covered.
     */
    private void uploadFile() {
        activity.hideKeyboard(mDescription);
        String description = mDescription.getText().toString();
        if (TextUtils.isEmpty(description)) {
            showAlert("Please Enter Description");
        } else if (imageOrVideo == null) {
            showAlert("Please Add Image or Video");
        } else {
            String salonId = UserManager.getMySalon().salonId;
            String staffId = UserManager.getCurrentUser().staffId;
            Utils.log(this, "socialModuleId : " + socialModuleId);
            if (TextUtils.isEmpty(socialModuleId)) {
                showAlert("Social Module Not Found.");
            } else {
                // Bundles salon, staff, module and description with the chosen file and the upload
                // URL from Config.
                SMURequest request = new SMURequest(salonId, staffId, socialModuleId, description);
                // Uploading file
                new RequestManager(activity).uploadSocialMediaFile(request.toRequest(Config.urlSMU(), imageOrVideo), new OnResponse<BaseResponse>() {
                    // Only the success path is handled. It clears the thumbnail, the file and the
                    // text so the same media cannot be sent twice by accident.
                    @Override public void onResponse(BaseResponse response) {
                        mThumbnail.setImageBitmap(null);
                        imageOrVideo = null;
                        mDescription.setText("");
                        activity.showSnackBar(R.string.uploaded_successfully);
                    }
                });
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty path leaves the current selection and thumbnail unchanged.
        String filePath = imagePicker.onActivityResult(getContext(), requestCode, resultCode, data);
        if (!TextUtils.isEmpty(filePath)) {
            // The file is kept before the type checks, so a path that is neither image nor video
            // stays selected with no new thumbnail shown.
            imageOrVideo = new File(filePath);
            if (FileUtils.isImage(filePath)) {
                ImageUtils.loadFileImage(getContext(), filePath, mThumbnail);
            } else if (FileUtils.isVideo(filePath)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(getContext(), Uri.fromFile(imageOrVideo));
                // Duration comes back as a string in milliseconds.
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Nothing more to free.
                }
                long timeInmillisec = Utils.parseLong(time);
                // One second of tolerance over the recording limit
                if (timeInmillisec <= (DURATION_LIMIT + 1) * 1000L) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    mThumbnail.setImageBitmap(bitmap);
                } else {
                    imageOrVideo = null;
                    activity.showSnackBar(getString(R.string.allowed_video_size_is_s, DURATION_LIMIT));
                }

            }
        }
    }

    public void onImageClick() {
        activity.hideKeyboard(mDescription);
        // Captured because, inside the anonymous listeners below, this refers to the listener and
        // not the fragment.
        SocialMediaUploadFragment fragment = this;
        // Indexes follow the entry order of the image_options array: 0 is gallery and 1 is camera.
        // Any other index does nothing.
        activity.showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.image_options), (dialog, which) -> {

            switch (which) {
                case 0:
                    // From Gallery
                    ((DynamicPermissionsActivity) fragment.getActivity()).requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {

                        @Override public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        @Override public void onRequestedPermissionsGranted() {
                            fragment.onImageGalleryClick();
                        }
                    });
                    break;
                case 1:
                    // From Camera
                    ((DynamicPermissionsActivity) fragment.getActivity()).requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {

                        @Override public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                            requiredPermissions.add(Manifest.permission.CAMERA);
                            requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        @Override public void onRequestedPermissionsGranted() {
                            fragment.onImageCameraClick();
                        }
                    });
                    break;
                default:
                    break;
            }
        });
    }

    public void onImageGalleryClick() {
        imagePicker.openGallery(this);
    }

    public void onImageCameraClick() {
        // Choosing camera
        File file = new File(FileUtils.getCameraDirectory(), "smu_" + System.currentTimeMillis() + ".jpg");
        imagePicker.openCamera(this, file);
    }

    /**
     * Works like onImageClick but uses the video pickers. The recording path passes DURATION_LIMIT
     * so the camera stops at the same limit that onActivityResult checks.
     */
    public void onVideoClick() {
        activity.showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.video_options), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // From Gallery
                        ((DynamicPermissionsActivity) getActivity()).requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                            @Override public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                                requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override public void onRequestedPermissionsGranted() {
                                imagePicker.openVideoGallery(SocialMediaUploadFragment.this);
                            }
                        });
                        break;
                    case 1:
                        // From Camera
                        ((DynamicPermissionsActivity) getActivity()).requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                            @Override public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                                requiredPermissions.add(Manifest.permission.CAMERA);
                                requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override public void onRequestedPermissionsGranted() {
                                // Built by joining strings with "/" instead of the File(parent,
                                // child) form used for photos. The name follows the same smu_ plus
                                // timestamp pattern.
                                File file = new File(FileUtils.getCameraDirectory() + "/smu_" + System.currentTimeMillis() + ".mp4");
                                imagePicker.openVideoCamera(SocialMediaUploadFragment.this, file, DURATION_LIMIT);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The add button and the thumbnail both route here, and v is ignored, so either one opens the
     * same image-or-video choice.
     */
    @Override public void onClick(View v) {
        // Index 0 leads to the image flow and 1 to the video flow, following the order of the
        // social_media_options array.
        activity.showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.social_media_options), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        onImageClick();
                        break;
                    case 1:
                        onVideoClick();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
