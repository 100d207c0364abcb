/*
 * Loads the staff member's notes for the current salon through RequestManager and lists them with
 * NoteAdapter and NoteHolder. Both the Add text and a row tap open AddEditNoteActivity under the
 * same request code. onActivityResult reloads only when that code returns RESULT_OK, so cancelling
 * the editor leaves the list as it was. Each load builds a fresh adapter from the reply.
 */
package com.fenvarix.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListHolder;
import com.cybetor.models.notes.Note;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ui.screens.notes.AddEditNoteActivity;

import java.util.List;

/**
 * The staff member's notes, about clients or their own. Add opens an empty note; a tapped note
 * opens for editing or deleting. The list reloads when the editor reports a change.
 */
public class NotesList extends BaseActivity {

    /**
     * Request code shared by adding and editing; results with any other code are ignored here.
     */
    private static final int EDIT_NOTE = 31;
    private ListView list;
    private TextView empty;

    @Override
    protected int getLayoutResource() {
        return R.layout.notes_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.appt_my_notes));
        setRightSideElement(TEXT);
        getTextView().setText(R.string.appt_add);
        getTextView().setOnClickListener(v -> AddEditNoteActivity.add(this, null, EDIT_NOTE));
        list = findViewById(R.id.list);
        empty = findViewById(R.id.text_empty);
        list.setOnItemClickListener((parent, view, position, id) ->
                AddEditNoteActivity.edit(this, (Note) parent.getItemAtPosition(position), true, EDIT_NOTE));
        load();
    }

    private void load() {
        // The salon and staff ids come from UserManager, not from stored preferences as in the
        // gallery and client screens.
        new RequestManager(this).getNotes(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId, response -> {
            NoteAdapter adapter = new NoteAdapter(response.notes);
            // The adapter gets this activity as its context before it is attached to the list.
            adapter.setContext(this);
            list.setAdapter(adapter);
            // The empty text shows only when the reply has no notes.
            empty.setVisibility(response.notes.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_NOTE && resultCode == RESULT_OK) {
            load();
        }
    }

    static class NoteAdapter extends BaseListAdapter<Note, NoteHolder> {
        NoteAdapter(List<Note> notes) {
            super(notes);
        }

        @Override
        protected NoteHolder onCreateViewHolder(int viewType) {
            return new NoteHolder(inflate(R.layout.appt_note_item));
        }

        /**
         * A client note shows the client's name after its date.
         */
        @Override
        protected void onBindViewHolder(NoteHolder holder, int position, Note item) {
            holder.title.setText(item.noteName);
            holder.desc.setText(item.note);
            // Two spaces separate the date and the client name; a note for which isClientNote is
            // false shows only its date.
            holder.date.setText(item.isClientNote() ? item.date + "  " + item.clientName : item.date);
        }
    }

    static class NoteHolder extends BaseListHolder {
        final TextView title, desc, date;

        NoteHolder(View view) {
            super(view);
            // The views are looked up once per holder and kept in final fields for each later
            // bind.
            title = bindText(R.id.note_title);
            desc = bindText(R.id.note_desc);
            date = bindText(R.id.note_date);
        }
    }
}
