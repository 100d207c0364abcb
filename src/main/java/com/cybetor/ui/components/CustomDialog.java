package com.cybetor.ui.components;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert built by chaining: title, message, an optional text input, the buttons, then show(). A
 * button closes the dialog and then runs its listener (null: just closes).
 */
public class CustomDialog {

    public interface OnPositiveButtonClick {
        void positiveButtonClick(CustomDialog dialog);
    }

    public interface OnNegativeButtonClick {
        void negativeButtonClick(CustomDialog dialog);
    }

    private final AlertDialog.Builder builder;
    private EditText input;

    public CustomDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public CustomDialog title(String title) {
        builder.setTitle(title);
        return this;
    }

    public CustomDialog message(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * Adds a text field with the hint; its text is read with getInputFieldText.
     */
    public CustomDialog input(String hint) {
        input = new EditText(builder.getContext());
        input.setHint(hint);
        builder.setView(input);
        return this;
    }

    public String getInputFieldText() {
        return input == null ? "" : input.getText().toString();
    }

    public CustomDialog positiveButton(String text, OnPositiveButtonClick listener) {
        builder.setPositiveButton(text, (d, which) -> {
            if (listener != null) listener.positiveButtonClick(this);
        });
        return this;
    }

    public CustomDialog negativeButton(String text, OnNegativeButtonClick listener) {
        builder.setNegativeButton(text, (d, which) -> {
            if (listener != null) listener.negativeButtonClick(this);
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}
