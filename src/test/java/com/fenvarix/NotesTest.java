/*
 * Tests the notes list and the note editor. openNotes builds NotesList and waits for its adapter.
 * editor builds AddEditNoteActivity from the Intent its caller last started. back replays the
 * editor's OK result into the list and waits for the row count to reach the expected number. The
 * first test takes one note through add with a picture, edit and delete, so its steps depend on
 * their order: the new note must be listed at row 0 for the later clicks to reach it. The second
 * adds a client's note from HomeActivity through AddEditNoteActivity.add and reads it back from a
 * fresh list.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cybetor.models.clients.Client;
import com.cybetor.models.notes.Note;
import com.fenvarix.notes.NotesList;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.notes.AddEditNoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/** The staff member's notes listed, added with a picture, changed and deleted; a client's note added as ApptDesc adds it. */
public class NotesTest extends AppTest {

    static NotesList openNotes() {
        NotesList notes = Robolectric.buildActivity(NotesList.class).setup().get();
        // The list gets its adapter only once the notes have loaded; until then getItemAtPosition
        // would have nothing to return.
        waitUntil(() -> ((ListView) notes.findViewById(R.id.list)).getAdapter() != null);
        return notes;
    }

    static Note row(NotesList notes, int i) {
        // The cast assumes every adapter item is a Note; any other item type throws
        // ClassCastException here.
        return (Note) ((ListView) notes.findViewById(R.id.list)).getItemAtPosition(i);
    }

    /** Opens the editor the list started and returns it. */
    static AddEditNoteActivity editor(Activity caller) {
        return Robolectric.buildActivity(AddEditNoteActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** A small JPEG picture. */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 image of zero-filled pixels; TYPE_INT_RGB has no alpha channel, which the
        // JDK's JPEG writer accepts.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    static void type(Activity editor, String title, String text) {
        ((EditText) editor.findViewById(R.id.et_note_name)).setText(title);
        ((EditText) editor.findViewById(R.id.et_note)).setText(text);
    }

    /** Hands the editor's result back to the list, which reloads, and waits for the list to show `count` notes. */
    static NotesList back(NotesList notes, Activity editor, int count) {
        // The editor must have set RESULT_OK. Because the list and editor are built separately,
        // Robolectric does not carry the editor's result back by itself, so the same result is
        // delivered to the list here.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // receiveResult matches the result to a request the list started for a result, so the
        // pending request's Intent is peeked and reused.
        Intent request = shadowOf(notes).peekNextStartedActivityForResult().intent;
        shadowOf(notes).receiveResult(request, Activity.RESULT_OK, null);
        // The count tells when the reload is done, for example two seeded notes become 3 after an
        // add and 2 again after a delete.
        waitUntil(() -> ((ListView) notes.findViewById(R.id.list)).getCount() == count);
        return notes;
    }

    @Test
    public void notesAreListedAddedWithPictureChangedAndDeleted() throws Exception {
        loginAsStylist();
        NotesList notes = openNotes();
        // The seeded account starts with two notes, listed with the general one first and Emma
        // Stone's client note second.
        assertEquals(2, ((ListView) notes.findViewById(R.id.list)).getCount());
        assertEquals("Order supplies", row(notes, 0).noteName);
        assertEquals("Emma Stone", row(notes, 1).clientName);

        // The add control is the text view that BaseActivity.getTextView returns.
        BaseActivity.getTextView().performClick();
        AddEditNoteActivity add = editor(notes);
        type(add, "Mirror cleaning", "Station 3 mirror needs polish");
        Uri picture = Uri.parse("content://media/external/images/media/77");
        // The JPEG bytes are registered under the content URI so the editor can open them through
        // its content resolver when the pick result arrives.
        shadowOf(add.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg()));
        add.findViewById(R.id.text_add_photo).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the editor's ACTION_GET_CONTENT request with the picture's URI as the picked
        // item.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        add.findViewById(R.id.btn_save).performClick();
        waitUntil(add::isFinishing);
        back(notes, add, 3);
        assertEquals("Mirror cleaning", row(notes, 0).noteName);
        assertTrue(row(notes, 0).image.endsWith(".jpg"));

        ((ListView) notes.findViewById(R.id.list)).performItemClick(null, 0, 0);
        AddEditNoteActivity edit = editor(notes);
        assertEquals("Mirror cleaning", ((EditText) edit.findViewById(R.id.et_note_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_note)).setText("Station 3 mirror polished");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil(edit::isFinishing);
        back(notes, edit, 3);
        assertEquals("Station 3 mirror polished", row(notes, 0).note);

        ((ListView) notes.findViewById(R.id.list)).performItemClick(null, 0, 0);
        AddEditNoteActivity delete = editor(notes);
        delete.findViewById(R.id.btn_delete).performClick();
        // The delete asks for confirmation first; the last shown dialog is that question, and its
        // positive button confirms it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        ((AlertDialog) shown.get(shown.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(delete::isFinishing);
        back(notes, delete, 2);
        assertEquals("Order supplies", row(notes, 0).noteName);
    }

    @Test
    public void clientNoteFromAppointmentAndEmptyFieldsRefused() {
        login("theo@maplelane.example", "stylist452", "MAPLE");
        HomeActivity details = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // add starts the editor from details for the given client; editor then builds it from the
        // Intent that details recorded.
        AddEditNoteActivity.add(details, new Client("9003", "5003", "Ava Nguyen"), 345);
        AddEditNoteActivity add = editor(details);
        assertEquals("Ava Nguyen", ((TextView) add.findViewById(R.id.text_client)).getText().toString());
        // A new note has nothing to delete, so the delete button is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());

        type(add, "Allergy", "");
        // A title without note text is refused with an alert and the editor stays open, which the
        // next line checks.
        assertEquals("Please enter the title and the note.", alertAfter(() -> add.findViewById(R.id.btn_save).performClick()));
        assertFalse(add.isFinishing());

        type(add, "Allergy", "Reacts to PPD; patch test first");
        add.findViewById(R.id.btn_save).performClick();
        waitUntil(add::isFinishing);
        NotesList notes = openNotes();
        assertEquals("Allergy", row(notes, 0).noteName);
        assertEquals("Ava Nguyen", row(notes, 0).clientName);
        // The saved note keeps the client's first id as slcId as well as the client's name.
        assertEquals("9003", row(notes, 0).slcId);
    }
}
