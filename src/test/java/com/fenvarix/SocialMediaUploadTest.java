/*
 * Robolectric tests of the social media upload screen, hosted in the home activity. Each test logs
 * in, mounts the upload fragment through hub(), types a description and attaches media through
 * pick(). pick() walks the add-button dialogs and returns a gallery result to the activity. The
 * test then taps done and checks the alert or snackbar that follows. The fragment validates in a
 * fixed order: description first, then media, then the salon's social module. Video length comes
 * from metadata that video() registers with the Robolectric metadata retriever shadow.
 */
package com.fenvarix;

import static com.fenvarix.TrainingVideosTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.smu.SocialMediaUploadFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** A description with a picked image or video, uploaded to the salon's social media module. */
public class SocialMediaUploadTest extends AppTest {

    @Test
    public void describedImageFromTheGalleryIsUploaded() throws Exception {
        loginAsStylist();
        HomeActivity home = hub();
        SocialMediaUploadFragment upload = fragment(home);
        // With no description typed, the done action is refused at once. The alert text must match
        // exactly.
        assertEquals("Please Enter Description", alertAfter(() -> upload.onOptionsItemSelected(new RoboMenuItem(R.id.action_done))));
        ((EditText) home.findViewById(R.id.edit_description)).setText("New balayage look by Sofia");
        // Once a description is set, the missing media is the next thing refused.
        assertEquals("Please Add Image or Video", alertAfter(() -> upload.onOptionsItemSelected(new RoboMenuItem(R.id.action_done))));

        // A real image file in the app's cache lets the fragment decode a thumbnail from the
        // picked Uri.
        File photo = new File(home.getCacheDir(), "balayage.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The 8×8 bitmap is compressed to JPEG at quality 90. These exact bytes are compared
            // with the served copy later.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pick(home, "Image", photo);
        // The thumbnail loads asynchronously, so done is only tapped once the ImageView has a
        // drawable.
        waitUntil(() -> ((ImageView) home.findViewById(R.id.image_thumbnail)).getDrawable() != null);
        upload.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        settle();
        snackbar(home, "Uploaded successfully");
        // A successful upload clears the description field.
        assertEquals("", ((EditText) home.findViewById(R.id.edit_description)).getText().toString());
        // The file is read back as the API serves it under the uploaded name and must be
        // byte-for-byte the picked photo.
        try (InputStream served = new URL("https://main-api.example/files/uploads/1003-balayage.jpg").openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
        // The uploaded image went with the thumbnail: the next post needs its own.
        ((EditText) home.findViewById(R.id.edit_description)).setText("Copper gloss by Sofia");
        assertEquals("Please Add Image or Video", alertAfter(() -> upload.onOptionsItemSelected(new RoboMenuItem(R.id.action_done))));
    }

    @Test
    public void videosUpToSixteenSecondsAreUploadedLongerOnesRefused() throws Exception {
        loginAsStylist();
        HomeActivity home = hub();
        ((EditText) home.findViewById(R.id.edit_description)).setText("Behind the chair");
        // A 17,000 ms video is refused with a snackbar, and nothing is attached.
        pick(home, "Video", video(home, "long.mp4", 17_000));
        snackbar(home, "Videos can be at most 15 seconds long");
        // The refused video left no media, so done still reports that an image or video is
        // missing.
        assertEquals("Please Add Image or Video", alertAfter(() -> fragment(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done))));

        // A 16,000 ms video is accepted, so the cut-off lies between 16 and 17 seconds even though
        // the message says 15.
        pick(home, "Video", video(home, "short.mp4", 16_000));
        fragment(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        settle();
        snackbar(home, "Uploaded successfully");
    }

    @Test
    public void salonWithoutASocialMediaModuleIsRefused() throws Exception {
        // This login belongs to a salon without a social media module. settle() lets the hub
        // finish its startup work.
        login("nina@cedarspa.example", "therapist452", "CEDAR");
        HomeActivity home = hub();
        settle();
        ((EditText) home.findViewById(R.id.edit_description)).setText("Hot stone room");
        // A one-byte file is enough to pass the media check, because the refusal expected here
        // comes later, at done.
        pick(home, "Image", Files.write(new File(home.getCacheDir(), "room.jpg").toPath(), new byte[]{1}).toFile());
        assertEquals("Social Module Not Found.", alertAfter(() -> fragment(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done))));
    }

    private static HomeActivity hub() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fragment is swapped in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.changeFragment(R.id.content_frame, new SocialMediaUploadFragment(), false);
        // Idling the main looper runs the pending fragment transaction, so the fragment's views
        // can be found right after.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * The current fragment is looked up by its container, so callers get whatever instance the
     * activity now holds there.
     */
    private static SocialMediaUploadFragment fragment(HomeActivity home) {
        return (SocialMediaUploadFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static File video(HomeActivity home, String name, int ms) throws Exception {
        File file = new File(home.getCacheDir(), name);
        // A minimal eight-byte stub file stands in for the video. Only its registered duration
        // matters.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // The duration is keyed by the file's Uri as a data source, so a MediaMetadataRetriever
        // opened on that Uri reports ms as METADATA_KEY_DURATION.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(home, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    /** Taps the add button, chooses Image or Video, then Gallery, and hands back the file the gallery app picked. */
    private static void pick(HomeActivity home, String kind, File file) {
        home.findViewById(R.id.add_image).performClick();
        choose(kind);
        choose("Gallery");
        // Robolectric records the gallery launch instead of running it, so the intent is taken
        // from the shadow's queue.
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals(kind.equals("Image") ? "image/*" : "video/*", gallery.getType());
        // RESULT_OK with the file's Uri as data plays the part of the gallery app returning its
        // pick.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling lets the activity-result handling, and any work it posts, run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(String item) {
        // Only the most recent dialog is searched, so each choice must open its follow-up dialog
        // before the next call.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < options.getListView().getCount(); i++) {
            if (item.equals(options.getListView().getItemAtPosition(i).toString())) {
                // The list item is clicked with no view, using the position as both position and
                // id, as a tap would.
                options.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An absent option fails the test and names the missing text.
        throw new AssertionError("no option " + item);
    }
}
