package com.fenvarix.ui.screens.notes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.clients.Client;
import com.cybetor.models.notes.Note;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a note, about a client or (without one) the staff member's own, with an optional
 * picture; an existing note can be changed or, when allowed, deleted. RESULT_OK tells the caller
 * to reload its notes.
 */
public class AddEditNoteActivity extends BaseActivity {

    private static final int PICK_IMAGE = 21;
    private static final String CAN_DELETE = "canDelete";

    private EditText noteName, noteText;
    private ImageView image;
    private Note note;
    private File selectedFile;

    /**
     * client may be null for a note that belongs to no client.
     */
    public static void add(Activity activity, Client client, int requestCode) {
        Intent intent = new Intent(activity, AddEditNoteActivity.class);
        intent.putExtra(Client.class.getSimpleName(), client);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void edit(Activity activity, Note note, boolean canDelete, int requestCode) {
        Intent intent = new Intent(activity, AddEditNoteActivity.class);
        intent.putExtra(Note.class.getSimpleName(), note);
        intent.putExtra(CAN_DELETE, canDelete);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_note);
        showBackArrow();
        noteName = bindEdit(R.id.et_note_name);
        noteText = bindEdit(R.id.et_note);
        image = bindImage(R.id.image_note);
        TextView client = bindText(R.id.text_client);
        View delete = findViewById(R.id.btn_delete);

        note = getIntent().getParcelableExtra(Note.class.getSimpleName());
        if (note == null) {
            setTitle(R.string.appt_add_note);
            Client c = getIntent().getParcelableExtra(Client.class.getSimpleName());
            note = new Note("", "", "", "", "", c == null ? null : c.clientId, c == null ? null : c.slcId);
            client.setText(c == null ? "" : c.name);
            gone(delete);
        } else {
            setTitle(R.string.appt_edit_note);
            noteName.setText(note.noteName);
            noteText.setText(note.note);
            client.setText(note.clientName);
            if (Utils.isValid(note.image)) {
                Utils.loadImage(this, image, note.image);
            }
            delete.setVisibility(getIntent().getBooleanExtra(CAN_DELETE, false) ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.text_add_photo).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        delete.setOnClickListener(v -> showConfirmationAlert(getString(R.string.appt_delete_note), note.noteName,
                getString(R.string.appt_delete), getString(android.R.string.cancel), (d, w) -> delete()));
    }

    private void save() {
        String name = noteName.getText().toString().trim(), text = noteText.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(text)) {
            showAlert(R.string.appt_note_required);
            return;
        }
        note.noteName = name;
        note.note = text;
        new RequestManager(this).addUpdateNote(note, selectedFile, response -> finishOnSuccess(response));
    }

    private void delete() {
        new RequestManager(this).deleteNote(note.noteId, response -> finishOnSuccess(response));
    }

    private void finishOnSuccess(BaseResponse response) {
        if (response.status) {
            setResult(RESULT_OK);
            finish();
        } else {
            showAlert(response.message);
        }
    }

    /**
     * The picked picture is copied into the cache, since the upload needs a file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File file = new File(getCacheDir(), "note_image.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            selectedFile = file;
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (IOException | NullPointerException e) {
            showAlert(R.string.appt_image_not_read);
        }
    }
}
