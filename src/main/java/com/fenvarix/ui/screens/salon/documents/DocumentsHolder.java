/*
 * Holds the image and two text views of a document row, looked up by id once when the holder is
 * built. Field initialisers run after super(view) returns, so the row view is already in place
 * when bindImage and bindText run.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.base.BaseListHolder;
import com.fenvarix.R;

/**
 * A document row: type icon, title and created date.
 */
public class DocumentsHolder extends BaseListHolder {
    ImageView image = bindImage(R.id.image);
    TextView textTitle = bindText(R.id.textTitle);
    TextView textDescription = bindText(R.id.textDescription);

    public DocumentsHolder(View view) {
        super(view);
    }
}
