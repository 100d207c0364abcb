/*
 * Filters documents by the search text using the base isContains on the title only. The object is
 * its own Filter, and subclasses complete the abstract base.
 */
package com.fenvarix.ui.screens.salon.documents;

import android.widget.Filter;

import com.cybetor.base.BaseFilter;
import com.cybetor.models.documents.Document;

import java.util.List;

/**
 * Matches documents whose title contains the typed text, ignoring case.
 */
public abstract class DocumentsSearchFilter extends BaseFilter<Document> {

    public DocumentsSearchFilter(List<Document> documents) {
        super(documents);
    }

    @Override
    protected void performFiltering() {
        for (Document document : originalValues) {
            // A document with a null title is never matched, whatever the search text.
            if (document.getTitle() != null && isContains(document.getTitle())) {
                filteredValues.add(document);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return this;
    }
}
