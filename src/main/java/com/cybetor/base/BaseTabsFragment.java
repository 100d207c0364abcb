package com.cybetor.base;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * A section of tabs inside a hub screen: the fragment twin of BaseTabsActivity, with the tabs'
 * fragments as its children; reload() reloads the shown tab.
 */
public abstract class BaseTabsFragment extends BaseReload {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected BaseTabsActivity.TabsAdapter adapter;

    /**
     * Binds the tab strip and pager of this fragment's layout; call from onViewCreated.
     */
    protected void setTabLayout(int tabLayoutId, int viewPagerId) {
        tabLayout = view.findViewById(tabLayoutId);
        viewPager = view.findViewById(viewPagerId);
    }

    protected void makeTabScrollable() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    protected void makeTabFixed() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    protected void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    protected void setAdapter(List<BaseTabsActivity.TabHolder> tabs) {
        adapter = new BaseTabsActivity.TabsAdapter(getChildFragmentManager(), tabs);
        BaseTabsActivity.bindPager(viewPager, tabLayout, adapter, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }
        });
    }

    protected Fragment getFragment(int position) {
        return adapter.getItem(position);
    }

    protected Fragment getCurrentFragment() {
        return getFragment(viewPager.getCurrentItem());
    }

    /**
     * Called with the position of the tab the user moved to.
     */
    protected abstract void onTabChanged(int position);
}
