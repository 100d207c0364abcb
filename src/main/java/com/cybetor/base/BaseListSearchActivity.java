/*
 * Activity base that adds a search menu and connects its SearchView to a BaseFilter.
 * onCreateOptionsMenu inflates the search menu and stores it, and setUpSearchView reads the
 * actionSearch item from that stored menu. setUpSearchView therefore has to run after the menu has
 * been created.
 */
package com.cybetor.base;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;

import com.cybetor.R;

public abstract class BaseListSearchActivity extends BaseListActivity {

    protected SearchView searchView;
    protected Menu menu;

    @SuppressLint("RestrictedApi")
    protected void setUpSearchView(BaseFilter searchView) {
        // Casts the menu item to MenuItemImpl, which is the reason for the RestrictedApi
        // suppression.
        this.searchView = (SearchView) ((MenuItemImpl) menu.findItem(R.id.actionSearch)).getActionView();

        // Assumes current activity is the searchable activity
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Without the search service the view still works, just without searchable info.
        if (searchManager != null) {
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        // The filter receives both text changes and submits, and it filters on each one.
        this.searchView.setOnQueryTextListener(searchView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public Object getItem(int position) {
        // Passes the call to the adapter's getItem for that position.
        return getAdapter().getItem(position);
    }
}
