package com.cybetor.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Screen of tabs, each a fragment in a ViewPager under a TabLayout. setToolBarTabLayout binds the
 * views, setAdapter fills the tabs, and onTabChanged runs when the user moves to another tab.
 */
public abstract class BaseTabsActivity extends BaseActivity {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected TabsAdapter adapter;

    /**
     * A tab: its fragment and its title.
     */
    public static class TabHolder {
        final Fragment fragment;
        final String title;

        public TabHolder(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    /**
     * Hands the pager the tabs' own fragment instances, so getItem(i) is the fragment shown at i.
     */
    public static class TabsAdapter extends FragmentPagerAdapter {
        private final List<TabHolder> tabs;

        TabsAdapter(FragmentManager fm, List<TabHolder> tabs) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabs = tabs;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    /**
     * Links the pager to the tabs and reports each newly selected page to onTabChanged.
     */
    static void bindPager(ViewPager viewPager, TabLayout tabLayout, TabsAdapter adapter, ViewPager.OnPageChangeListener listener) {
        viewPager.setAdapter(adapter);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setToolBarTabLayout(int toolbarId, int tabLayoutId, int viewPagerId) {
        setToolBarTabLayout(toolbarId, tabLayoutId, viewPagerId, false);
    }

    /**
     * hideTabs: the screen has a single tab, so the tab strip is not shown.
     */
    public void setToolBarTabLayout(int toolbarId, int tabLayoutId, int viewPagerId, boolean hideTabs) {
        setSupportActionBar((Toolbar) findViewById(toolbarId));
        tabLayout = findViewById(tabLayoutId);
        viewPager = findViewById(viewPagerId);
        tabLayout.setVisibility(hideTabs ? View.GONE : View.VISIBLE);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setAdapter(List<TabHolder> tabs) {
        adapter = new TabsAdapter(getSupportFragmentManager(), tabs);
        bindPager(viewPager, tabLayout, adapter, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }
        });
    }

    public Fragment getFragment(int position) {
        return adapter.getItem(position);
    }

    /**
     * Called with the position of the tab the user moved to. Does nothing by default.
     */
    protected void onTabChanged(int position) {
    }
}
