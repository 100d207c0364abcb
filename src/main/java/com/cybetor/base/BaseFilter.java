/*
 * Turns SearchView input into list filtering: both text changes and submits pass the query to the
 * Filter returned by getFilter, and a submit first calls the no-argument onQueryTextSubmit hook.
 * On the worker thread the query is lowercased into enteredText, then filteredValues either gets
 * every original value (empty query) or is filled by the subclass's performFiltering(). The
 * resulting list is cast back and handed to the subclass's publishResults(List).
 */
package com.cybetor.base;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;

import com.cybetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilter<T> extends Filter implements Filterable, SearchView.OnQueryTextListener {

    protected List<T> filteredValues = new ArrayList<>();
    protected String enteredText = "";
    protected List<T> originalValues;

    public BaseFilter(List<T> originalValues) {
        this.originalValues = originalValues;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // The hook runs before filtering, so a subclass can react to a submit; returning true
        // tells the SearchView the submit was handled.
        onQueryTextSubmit();
        Filter filter = getFilter();
        if (Utils.isValid(filter)) {
            filter.filter(text);
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // When Utils.isValid rejects the filter, false is returned so the SearchView handles the
        // change itself.
        Filter filter = getFilter();
        if (Utils.isValid(filter)) {
            filter.filter(text);
            return true;
        }
        return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence searchText) {
        // This runs on the Filter worker thread. Each run fills a fresh filteredValues list,
        // which then travels to publishResults through FilterResults.
        List<T> values = new ArrayList<>();
        filteredValues = values;
        // Lowercased once here so isContains compares lowercase with lowercase; a query "AbC"
        // matches the value "xABCx".
        enteredText = searchText.toString().toLowerCase();
        if (searchText.length() == 0) {
            filteredValues.addAll(originalValues);
        } else {
            performFiltering();
        }
        FilterResults results = new FilterResults();
        results.values = values;
        results.count = values.size();
        return results;
    }

    /**
     * Runs only for a non-empty query; implementations read enteredText and add matches to
     * filteredValues.
     */
    protected abstract void performFiltering();

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        @SuppressWarnings("unchecked")
        List<T> values = (List<T>) filterResults.values;
        publishResults(values);
    }

    public abstract void publishResults(List<T> filteredValues);

    public void onQueryTextSubmit() {
    }

    /**
     * Case-insensitive substring test against the current query, meant for use inside
     * performFiltering().
     */
    protected boolean isContains(String value) {
        return value.toLowerCase().contains(enteredText);
    }

}
