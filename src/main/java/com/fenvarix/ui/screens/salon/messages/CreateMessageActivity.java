/*
 * Starts from navigateForResult, which puts the chosen clients into the intent as a parcelable
 * list. onCreate reads them back, shows them as recipients and wires up the send button. send
 * checks the text, turns each client into a To entry and posts one Message addressed to all of
 * them. On success the screen sets RESULT_OK and closes; otherwise the server's message is shown
 * and the text stays for another try.
 */
package com.fenvarix.ui.screens.salon.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.clients.Client;
import com.cybetor.models.clients.Message;
import com.cybetor.models.clients.To;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes one e-mail message to the clients passed in. RESULT_OK once the server has sent it.
 */
public class CreateMessageActivity extends BaseActivity {

    /**
     * The extra key shared by navigateForResult and onCreate.
     */
    private static final String CLIENTS = "clients";

    private ArrayList<Client> clients;

    public static void navigateForResult(Activity from, ArrayList<Client> clients, int requestCode) {
        from.startActivityForResult(new Intent(from, CreateMessageActivity.class).putParcelableArrayListExtra(CLIENTS, clients), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.salon_new_message);
        showBackArrow();
        setContentView(R.layout.activity_create_message);

        clients = getIntent().getParcelableArrayListExtra(CLIENTS);
        List<String> names = new ArrayList<>();
        for (Client client : clients) {
            // Recipients appear as name <email>, joined with commas; a null field prints as
            // "null".
            names.add(client.name + " <" + client.email + ">");
        }
        bindText(R.id.textRecipients).setText(getString(R.string.salon_message_to, TextUtils.join(", ", names)));
        findViewById(R.id.buttonSend).setOnClickListener(v -> send());
    }

    private void send() {
        // Looked up on each send, so the text read is whatever is typed at that moment.
        EditText editMessage = bindEdit(R.id.editMessage);
        String text = editMessage.getText().toString().trim();
        if (text.isEmpty()) {
            editMessage.setError(getString(R.string.salon_enter_message));
            return;
        }
        List<To> tos = new ArrayList<>();
        for (Client client : clients) {
            tos.add(new To(client));
        }
        new RequestManager(this).sendMessage(new Message(tos, text), s -> {
            // The raw reply is parsed as a BaseResponse here, and its status decides between
            // closing the screen and showing an alert that leaves it open.
            BaseResponse response = ParseManager.parse(s, BaseResponse.class);
            if (response.status) {
                setResult(RESULT_OK);
                finish();
            } else {
                showAlert(response.message);
            }
        });
    }
}
