/*
 * Runs one chat conversation stored in Firebase Realtime Database: it shows the messages live and
 * sends text, picture and location messages. onCreate reads the Conversation and
 * AppointmentLocationInfo extras, then refresh attaches a child listener whose events all pass
 * through addOrUpdate or removeMessage, which decode, flag, sort and redraw the list. Every
 * outgoing path (send button, shareLocation, uploadFile) builds a ChatMessage in
 * sendMessage(String, MessageType). sendMessage(ChatMessage) then writes it to the conversation
 * node, or creates that node, and posts a push notification. The fields conversation, chatType and
 * imageOrVideo carry state between these steps, and the chatting flag that onResume and onPause
 * toggle decides whether incoming messages get marked read.
 */
package com.fenvarix.ui.fcm.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cybetor.base.BaseRecycledActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.chat.ChatType;
import com.cybetor.models.fcm.BaseChatItem;
import com.cybetor.models.fcm.ChatMessage;
import com.cybetor.models.fcm.Conversation;
import com.cybetor.models.fcm.GroupConversation;
import com.cybetor.models.fcm.MessageType;
import com.cybetor.models.fcm.PushMessageRequest;
import com.cybetor.network.ImagePicker;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.DynamicPermissionsActivity;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedTextBottomSheet;
import com.fenvarix.ui.fcm.CurrentLocationManager;
import com.fenvarix.ui.fcm.FireBaseManager;
import com.fenvarix.ui.profile.ViewImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FCMMessagesActivity extends BaseRecycledActivity<ChatMessage, FCMMessagesAdapter> {

    /**
     * Request code passed to startResolutionForResult; onActivityResult matches it to tell the
     * location-settings answer apart from image picker results.
     */
    private static final int REQUEST_CHECK_SETTINGS = 111;
    /**
     * Used twice: as the video camera's recording limit in onVideoClick and, plus one second, as
     * the 16000 ms cap on picked videos in onActivityResult.
     */
    private static final int DURATION_LIMIT = 15;//seconds
    /**
     * Filled in onCreate either from the appointment extra or from the current user's salon; it
     * becomes the salon id of every push request in postPushMessage.
     */
    public String salonId = "";
    public String currentUserId = "";
    public String opponentName = "";
    public String opponentImage = "";
    ImageView mCamera;
    ImageView mSend;
    /**
     * Set only when the conversation and its user are both present; if it stays null, addOrUpdate
     * marks every message as a group message, markAsRead writes nothing and newAdapter builds the
     * non-group adapter.
     */
    ChatType chatType;
    FireBaseManager fireBaseManager;
    TextView mLoadMore;
    protected EditText mMessage;
    GoogleApiClient apiClient;
    CurrentLocationManager currentLocationManager;
    /**
     * True from the start of a location request until its callback runs; the ten-second timeout in
     * shareLocation acts only while it is still true.
     */
    boolean isLocationProgressing = false;
    /**
     * Its locationId names the message node that is listened to and written to; sendMessage
     * replaces it with a new key when the first message creates the conversation.
     */
    Conversation conversation;
    /**
     * Holds the file from the last picker result so uploadFile, including its retry, reads the
     * same file; set to null when a video is over the length cap.
     */
    File imageOrVideo;
    ImagePicker imagePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_messages);
        fireBaseManager = new FireBaseManager(this);
        imagePicker = new ImagePicker(this);
        // The extra may be missing, so the code that follows guards the conversation against null
        // before reading its user or counter.
        conversation = getIntent().getParcelableExtra(Conversation.class.getSimpleName());
        mCamera = bindImage(R.id.image_camera);
        mSend = bindImage(R.id.image_send);
        mCamera.setVisibility(View.VISIBLE);
        mCamera.setOnClickListener(this::onClickCamera);
        if (conversation != null && conversation.user != null) {
            opponentName = conversation.user.name;
            opponentImage = conversation.user.image;
            chatType = conversation.getChatType();
        }
        if (conversation != null) {
            // Only this in-memory conversation object has its unread counter reset here.
            conversation.unreadCount = 0;
        }
        // opponentName starts as an empty string, so a title is set even without a user; it is
        // skipped only when the user's name itself is null.
        if (opponentName != null) {
            setTitle(opponentName);
        }
        showBackArrow();
        mMessage = bindEdit(R.id.edit_message);
        mLoadMore = bindText(R.id.text_load_more);
        gone(mLoadMore);
        // The appointment extra names the salon and staff member explicitly; without it both fall
        // back to the signed-in user's salon and staff id.
        AppointmentLocationInfo locationInfo = getIntent().getParcelableExtra(AppointmentLocationInfo.class.getSimpleName());
        if (locationInfo != null) {
            salonId = locationInfo.salonId;
            currentUserId = locationInfo.staffId;
        } else {
            salonId = UserManager.getMySalon().getSalonId();
            currentUserId = UserManager.getCurrentUser().staffId;
        }
        setVerticalAdapter(new ArrayList<>());
        // Starts the live listener on the conversation's message node; the list starts empty and
        // fills from the listener's events.
        refresh();
    }

    /**
     * Disconnects any earlier client before building a new one, so repeated calls (for example
     * after the settings dialog is cancelled) keep one connection; requestSettings runs only once
     * the new client connects.
     */
    public void settingsRequest() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        requestSettings();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(connectionResult -> {
                })
                .build();
        apiClient.connect();
    }

    /**
     * Asks Play Services whether device settings allow high-accuracy updates every 30 s (fastest 5
     * s); setAlwaysShow keeps the system dialog from offering a "never" choice.
     */
    private void requestSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        FCMMessagesActivity activity = this;
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            final LocationSettingsStates state = result1.getLocationSettingsStates();
            // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE both go straight to a location request;
            // RESOLUTION_REQUIRED shows the system dialog, whose answer comes back through
            // onActivityResult; other status codes do nothing.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    activity.currentLocationManager.requestCurrentLocation();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    activity.currentLocationManager.requestCurrentLocation();
                    break;
            }
        });
    }

    public void refresh() {
        loadHistory(0);
    }

    /**
     * After the base list update the view scrolls to the end; a message whose fromId differs from
     * the signed-in uid is marked read only while the screen is resumed, as UserManager's chatting
     * flag is set in onResume and cleared in onPause.
     */
    @Override
    public void addOrUpdateItem(ChatMessage message) {
        super.addOrUpdateItem(message);
        scrollToBottom();
        if (!message.fromId.equals(fireBaseManager.firebaseUser.getUid())) {
            if (UserManager.isUserChatting()) {
                markAsRead(message);
            }
        }
    }

    /**
     * Writes isRead=true under the message's key in this conversation's node; group chats and
     * messages already read produce no write, so later update events for a read message stay
     * quiet.
     */
    public void markAsRead(ChatMessage message) {
        if (chatType == ChatType.INDIVIDUAL) {
            if (!message.isRead) {
                fireBaseManager.conversations(conversation.locationId).child(message.key).child("isRead").setValue(true);
            }
        }
    }

    /**
     * Every add, change and move event lands here. A message counts as a group message unless
     * chatType is INDIVIDUAL, and one-to-one messages borrow the conversation's user for display.
     * The whole list is re-sorted with ChatMessage.compareTo after each insert so events arriving
     * out of order still end up in order, then redrawn in full.
     */
    public void addOrUpdate(DataSnapshot dataSnapshot) {
        ChatMessage message = fireBaseManager.readChatMessage(dataSnapshot);
        message.isGroupMessage = chatType != ChatType.INDIVIDUAL;
        message.isCurrentUserSender = fireBaseManager.firebaseUser.getUid().equals(message.fromId);
        if (!message.isGroupMessage) {
            message.user = conversation.user;
        }
        addOrUpdateItem(message);
        Collections.sort(items, ChatMessage::compareTo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Decodes the removed snapshot and lets the base class find and drop the matching list item.
     */
    public void removeMessage(DataSnapshot dataSnapshot) {
        ChatMessage message = fireBaseManager.readChatMessage(dataSnapshot);
        removeItem(message);
    }

    /**
     * Attaches a child listener to the conversation's locationId node through FireBaseManager;
     * added, changed and moved children all go to addOrUpdate, removed children to removeMessage,
     * and a cancelled listener is ignored.
     */
    public void loadHistory(int currentSize) {
        fireBaseManager.listenToMessages(conversation.locationId, new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                addOrUpdate(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                addOrUpdate(dataSnapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                removeMessage(dataSnapshot);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                addOrUpdate(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void loadMore(View view) {
        loadHistory(items.size());
    }

    protected void hideLoadMore() {
        gone(mLoadMore);
    }

    protected void showLoadMore() {
        visible(mLoadMore);
    }

    /**
     * Surrounding whitespace is trimmed and a blank result sends nothing; the input field is
     * cleared later, in sendMessage's write callback, not here.
     */
    public void onSendClick(View view) {
        String message = mMessage.getText().toString().trim();
        if (!message.isEmpty()) {
            sendMessage(message, MessageType.TEXT);
        }
    }

    @Override
    public void onItemClick(ChatMessage message) {
        switch (message.messageType()) {
            case IMAGE:
                ViewImageActivity.navigateWithUrl(this, message.content);
                break;
            case LOCATION:
                openMap(message.lat(), message.longitude());
                break;
        }
    }

    /**
     * Builds a geo URI with the point repeated as the query so map apps drop a pin there, e.g. lat
     * "12.5", lon "77.1" gives geo:12.5,77.1?q=12.5%2C77.1() since Uri.encode escapes the comma
     * but leaves the parentheses; any failure such as no app to handle it is only printed.
     */
    private void openMap(String lat, String lon) {
        try {
            String uri = "geo:" + lat + "," + lon;
            String query = lat + "," + lon + "()";
            String encoded = Uri.encode(query);
            Uri uri1 = Uri.parse(uri + "?q=" + encoded);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the message with the signed-in uid as sender, the opponent as receiver when a
     * conversation exists, and a time in whole seconds (milliseconds divided by 1000). Content is
     * plain text, "lat:lon" for locations, or a download URL for pictures.
     */
    protected void sendMessage(String message, MessageType type) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.content = message;
        chatMessage.fromId = fireBaseManager.firebaseUser.getUid();
        if (conversation != null) {
            chatMessage.toId = conversation.opponentId;
        }
        chatMessage.type = type.toString();
        chatMessage.isRead = false;
        chatMessage.timeStamp = System.currentTimeMillis() / 1000L;
        sendMessage(chatMessage);
    }

    /**
     * Reads the opponent's entry in the user's conversation index once. If it exists, the message
     * is pushed under the known locationId. Otherwise the code pushes a new conversation key with
     * the message under it and adopts that key as locationId. The push notification below is
     * posted straight away, without waiting for either write.
     */
    public void sendMessage(ChatMessage chatMessage) {
        fireBaseManager.userConversations()
                .child(conversation.opponentId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) { //Has conversation
                            fireBaseManager.conversations().child(conversation.locationId).push()
                                    .setValue(chatMessage, (error, reference) -> {
                                        mMessage.setText("");
                                    });
                        } else { //No Conversation exists
                            // The send button is detached while the new conversation is written so
                            // a second tap cannot create a second conversation, and it is
                            // reattached in the callback whether or not the write failed.
                            mSend.setOnClickListener(null);
                            DatabaseReference messageRef = fireBaseManager.conversations().push().push();
                            messageRef.setValue(chatMessage, (error, reference) -> {
                                mSend.setOnClickListener(FCMMessagesActivity.this::onSendClick);
                                if (error == null) {
                                    mMessage.setText("");
                                    // The message's parent key is the new conversation id; refresh
                                    // listens on it, and both users' index entries get it under
                                    // "location" so either side finds the same node.
                                    String referenceId = reference.getParent().getKey();
                                    conversation.locationId = referenceId;
                                    refresh();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("location", referenceId);
                                    fireBaseManager.userConversations(chatMessage.fromId).child(chatMessage.toId).updateChildren(map);
                                    fireBaseManager.userConversations(chatMessage.toId).child(chatMessage.fromId).updateChildren(map);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // The recipient is the opponent's staff id; only when that joins to an empty string is the
        // last saved list reused, e.g. saved "a,b" yields recipients [a, b], while a non-empty id
        // overwrites the saved value.
        List<String> recipientList = new ArrayList<>();
        recipientList.add(conversation.user.staffId);
        String join = TextUtils.join(",", recipientList);
        if (join.length() == 0) {
            String preferences = Globals.loadPreferences(this, "receivers_msg");
            String[] split = preferences.split(",");
            recipientList = new ArrayList<>(Arrays.asList(split));
        } else {
            Globals.savePreferences(this, "receivers_msg", join);
        }
        postPushMessage(chatMessage, conversation, recipientList);
    }

    /**
     * Builds the notification text from the sender's name, prefixed "@<group name> " for group
     * conversations. Text messages become "<name>: <content>" and locations and pictures use the
     * string resources; any other type sends an empty text.
     */
    public void postPushMessage(ChatMessage chatMessage, BaseChatItem chatItem, List<String> recipiants) {
        String userConversationId = UserManager.getCurrentUser().name;
        String userName = UserManager.getCurrentUser().name;
        if (chatItem instanceof GroupConversation) {
            userConversationId = "@" + ((GroupConversation) chatItem).name + " " + userName;
        }
        String message = "";
        switch (chatMessage.messageType()) {
            case LOCATION:
                message = userConversationId + " " + getString(R.string.sent_location);
                break;
            case IMAGE:
                message = userConversationId + " " + getString(R.string.sent_picture);
                break;
            case TEXT:
                message = userConversationId + ": " + chatMessage.content;
                break;
        }
        PushMessageRequest request = new PushMessageRequest(salonId,
                UserManager.getCurrentUser().staffId,
                recipiants,
                message,
                UserManager.getCurrentUser().name);
        fireBaseManager.postMessageForPushNotification(request);
    }

    /**
     * Position is size minus one, and an empty list is skipped because position -1 is not valid.
     */
    protected void scrollToBottom() {
        int last = getItems().size();
        if (last > 0) {
            recyclerView.scrollToPosition(last - 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a fresh location manager on each call. Without location permission it only runs the
     * settings check; otherwise it shows progress and waits for one fix. A coordinate equal to 0
     * in either axis counts as no fix. Clearing the response listener on success or timeout keeps
     * a late fix from sending a second message.
     */
    final void shareLocation() {
        currentLocationManager = new CurrentLocationManager(this);
        if (!isLocationPermissionGranted()) {
            requestSettings();
        } else {
            isLocationProgressing = true;
            showProgress("Waiting for location...");
            FCMMessagesActivity activity = this;
            currentLocationManager.requestCurrentLocation(location -> {
                activity.isLocationProgressing = false;
                double latitude = currentLocationManager.getLatitude();
                double longitude1 = currentLocationManager.getLongitude();
                currentLocationManager.setOnResponse(null);
                if (latitude != 0 && longitude1 != 0) {
                    sendMessage(latitude + ":" + longitude1, MessageType.LOCATION);
                } else {
                    activity.showSnackBar(R.string.unable_to_find_location_please_try_again);
                }
                activity.dismissProgress();
            });
            // Ten seconds later the timeout fires; if the callback has already cleared
            // isLocationProgressing it does nothing, otherwise it detaches the listener and
            // reports the timeout.
            new Handler().postDelayed(() -> {
                if (activity.isLocationProgressing) {
                    currentLocationManager.setOnResponse(null);
                    activity.showSnackBar("Location request timeout! Please try again");
                    activity.dismissProgress();
                }
            }, 10 * 1000);
        }

    }

    /**
     * The group layout is chosen only for GROUP; a null chatType gets the non-group adapter.
     */
    @Override
    protected FCMMessagesAdapter newAdapter() {
        return new FCMMessagesAdapter(chatType == ChatType.GROUP);
    }

    /**
     * Streams imageOrVideo to the storage reference FireBaseManager hands out and closes the
     * stream when the task completes either way. On success it fetches the download URL and sends
     * it as an IMAGE message. On failure it hides progress and offers a retry that uploads the
     * same file again; a missing file is only printed.
     */
    private void uploadFile() {
        hideKeyboard(mMessage);
        try {
            fireBaseManager.showProgress();
            StorageReference reference = fireBaseManager.uploadFile();
            FileInputStream stream = new FileInputStream(imageOrVideo);
            final UploadTask uploadTask = reference.putStream(stream);
            uploadTask.addOnCompleteListener(task -> {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            FCMMessagesActivity activity = this;
            uploadTask.addOnSuccessListener(taskSnapshot -> reference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    fireBaseManager.handleResponse();
                    Utils.log("uri : " + uri);
                    if (uri != null) {
                        sendMessage(uri.toString(), MessageType.IMAGE);
                    }
                }
            }));
            uploadTask.addOnFailureListener(exception -> {
                activity.fireBaseManager.handleResponse();
                activity.showSnackBar(activity.getString(R.string.upload_failed), activity.getString(R.string.retry), v -> {
                    activity.uploadFile();
                });
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * A settings answer of OK returns without touching the picker, and CANCELED starts the
     * settings request over; every other result is passed to the image picker, which yields a file
     * path or an empty value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    return;
                case Activity.RESULT_CANCELED:
                    settingsRequest();
                    break;
            }
        }
        String imagePath = imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (!TextUtils.isEmpty(imagePath)) {
            imageOrVideo = new File(imagePath);
            if (FileUtils.isImage(imagePath)) {
                uploadFile();
            } else if (FileUtils.isVideo(imagePath)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String length;
                try {
                    retriever.setDataSource(getApplicationContext(), Uri.fromFile(imageOrVideo));
                    length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The retriever reports duration as a millisecond string, so 15800 passes the
                // 16000 cap while 17000 is rejected and the picked file cleared.
                long duration = Utils.parseLong(length);
                // duration is in milliseconds; one extra second of tolerance
                if (duration <= ((DURATION_LIMIT + 1) * 1000L)) {
                    ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                } else {
                    imageOrVideo = null;
                    showSnackBar(getString(R.string.allowed_video_size_is_s, DURATION_LIMIT));
                }
            }
        }
    }

    /**
     * All three permissions must be held before the chooser appears; otherwise they are requested
     * and this method runs again after the grant, now showing the chooser where option 0 is the
     * gallery and 1 the camera.
     */
    public void onImageClick() {
        if (isReadStoragePermissionGranted() && isWriteStoragePermissionGranted() && isCameraPermissionGranted()) {
            FCMMessagesActivity activity = this;
            showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.image_options), (dialog, which) -> {
                switch (which) {
                    case 0:
                        activity.onImageGalleryClick();
                        break;
                    case 1:
                        activity.onImageCameraClick();
                        break;
                }
            });
        } else {
            requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                @Override
                public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                    requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    requiredPermissions.add(Manifest.permission.CAMERA);
                }

                @Override
                public void onRequestedPermissionsGranted() {
                    onImageClick();
                }
            });
        }
    }

    public void onImageGalleryClick() {
        imagePicker.openGallery(this);
    }

    public void onImageCameraClick() {
        // Names the capture file chat_<current millis>.jpg in the camera directory; Locale.ENGLISH
        // keeps the digits ASCII whatever the device language.
        File file = new File(FileUtils.getCameraDirectory(), String.format(Locale.ENGLISH, "chat_%d.jpg", System.currentTimeMillis()));
        imagePicker.openCamera(this, file);
    }

    /**
     * Option 0 picks a video from the gallery; option 1 records into a timestamped .mp4, with the
     * camera limited to DURATION_LIMIT seconds.
     */
    public void onVideoClick() {
        showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.video_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        imagePicker.openVideoGallery(FCMMessagesActivity.this);
                        break;
                    case 1:
                        File file = new File(FileUtils.getCameraDirectory() + "/chat_" + System.currentTimeMillis() + ".mp4");
                        imagePicker.openVideoCamera(FCMMessagesActivity.this, file, DURATION_LIMIT);
                        break;
                }
            }
        });
    }


    /**
     * The sheet's labels are matched back by the same literal text, ignoring case, so renaming an
     * option means changing both places; each choice asks only for the permission its action needs
     * before continuing.
     */
    public void onClickCamera(View view) {
        List<String> arrayList = new ArrayList<String>();
        arrayList.add("Send photo");
        arrayList.add("Take photo");
        arrayList.add("Send location");

        FCMMessagesActivity activity = this;
        showBottomSheet(arrayList, option -> {
            if (option.equalsIgnoreCase("Send photo")) {
                activity.requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                    @Override
                    public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onRequestedPermissionsGranted() {
                        onImageGalleryClick();
                    }
                });
            }
            if (option.equalsIgnoreCase("Take photo")) {
                activity.requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                    @Override
                    public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                        requiredPermissions.add(Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onRequestedPermissionsGranted() {
                        onImageCameraClick();
                    }
                });
            }

            if (option.equalsIgnoreCase("Send location")) {
                activity.requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                    @Override
                    public void addRequiredPermissions(LinkedHashSet requiredPermissions) {
                        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }

                    @Override
                    public void onRequestedPermissionsGranted() {
                        shareLocation();
                    }
                });
            }
        });

    }

    private void showBottomSheet(List<String> list, BaseRecycledAdapter.OnItemClickListener<String> listener) {
        EnhancedTextBottomSheet textBottomSheet = new EnhancedTextBottomSheet(this, list);
        textBottomSheet.show(findViewById(R.id.bottom_sheet)).addOnItemClickListener(listener);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }


    /**
     * Setting the chatting flag here is what lets incoming messages be marked read while the
     * screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserManager.setUserChatting(true);
        validateUserSignIn();
    }

    /**
     * Signs in with the stored user's email only when FireBaseManager reports no session; success
     * initializes the Firebase user that message sending and read checks rely on, and failure
     * offers a retry that repeats this check.
     */
    private void validateUserSignIn() {
        if (!fireBaseManager.isUserSignIn()) {
            FCMMessagesActivity activity = this;
            fireBaseManager.signIn(UserManager.getCurrentUser().email, task -> {
                if (task.isSuccessful()) {
                    activity.fireBaseManager.initFirebaseUser();
                } else {
                    activity.showSnackBar("Can't connect now!", "Retry", v -> {
                        activity.validateUserSignIn();
                    });
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserManager.setUserChatting(false);
    }

    /**
     * Detaches the message listener for the current locationId and disconnects any settings client
     * so neither outlives the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conversation != null) {
            fireBaseManager.stopMessageConversationsListening(conversation.locationId);
        }
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }


    /**
     * The conversation must be non-null, since its runtime class names the extra; the appointment
     * info goes under AppointmentLocationInfo's simple name, the key onCreate reads it back with.
     */
    public static void navigate(FCMChatsActivity fcmChatsActivity, Conversation conversation, AppointmentLocationInfo info) {
        Intent intent = new Intent(fcmChatsActivity, FCMMessagesActivity.class);
        intent.putExtra(conversation.getClass().getSimpleName(), conversation);
        intent.putExtra(AppointmentLocationInfo.class.getSimpleName(), info);
        fcmChatsActivity.startActivity(intent);
    }


}
