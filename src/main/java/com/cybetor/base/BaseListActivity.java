package com.cybetor.base;

import android.widget.ListView;

/**
 * ListView screen base. Subclasses set their content view, then call setAdapter() whenever the
 * data behind newAdapter() changes.
 */
public abstract class BaseListActivity extends BaseActivity {

    protected BaseListAdapter adapter;
    protected ListView listView;

    protected abstract int getListViewId();

    protected abstract BaseListAdapter newAdapter();

    /**
     * Builds a fresh adapter from newAdapter() and shows it. The list is looked up on the first
     * call.
     */
    protected void setAdapter() {
        if (listView == null) {
            listView = findViewById(getListViewId());
            listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position, adapter.getItem(position)));
        }
        adapter = newAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing by default.
     */
    protected void onItemClick(int position, Object item) {
    }
}
