package com.cybetor.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * A message dialog built in steps: title, message, an optional text field and up to two buttons,
 * then show(). Either button closes the dialog after its listener (if any) has run.
 */
public class CustomDialog {

    public interface OnPositiveButtonClick {
        void positiveButtonClick(CustomDialog dialog);
    }

    public interface OnNegativeButtonClick {
        void negativeButtonClick(CustomDialog dialog);
    }

    private final AlertDialog.Builder builder;
    private EditText inputField;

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
     * Adds a one-line text field with the given hint; getInputFieldText() reads it.
     */
    public CustomDialog input(String hint) {
        inputField = new EditText(builder.getContext());
        inputField.setHint(hint);
        inputField.setSingleLine(true);
        builder.setView(inputField);
        return this;
    }

    public String getInputFieldText() {
        return inputField == null ? "" : inputField.getText().toString();
    }

    public CustomDialog positiveButton(String text, final OnPositiveButtonClick listener) {
        builder.setPositiveButton(text, (d, which) -> {
            if (listener != null) {
                listener.positiveButtonClick(this);
            }
        });
        return this;
    }

    public CustomDialog negativeButton(String text, final OnNegativeButtonClick listener) {
        builder.setNegativeButton(text, (d, which) -> {
            if (listener != null) {
                listener.negativeButtonClick(this);
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}
