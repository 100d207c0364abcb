package com.fenvarix.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.DynamicPermissionsActivity;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.Directory;
import com.fenvarix.MySettings;
import com.fenvarix.R;
import com.fenvarix.StaffLogin;
import com.google.android.material.navigation.NavigationView;

/**
 * The staff hub: a navigation drawer whose entries open the app's sections, fragments in
 * R.id.content_frame (changeFragment) or screens of their own. Each section is one item of
 * menu/drawer_home and one case in onNavigationItemSelected.
 */
public class HomeActivity extends DynamicPermissionsActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    private Menu optionsMenu;
    private int hubMenuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        if (UserManager.getCurrentUser() != null) {
            setTitle(UserManager.getCurrentUser().name);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        Utils.setLeftDrawerValue(item.getTitle().toString());
        switch (item.getItemId()) {
            case R.id.nav_directory:
                startActivity(Directory.class);
                break;
            case R.id.nav_settings:
                startActivity(MySettings.class);
                break;
            case R.id.nav_logout:
                logout();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean show = super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        hubMenuItems = menu.size();
        return show;
    }

    /** Called by a section from its onCreateOptionsMenu: the hub's own options items give way to the section's. */
    public void hideMenu() {
        for (int i = 0; optionsMenu != null && i < hubMenuItems; i++) {
            optionsMenu.getItem(i).setVisible(false);
        }
    }

    private void logout() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        new RequestManager(this, true, true).logout(request, response -> {
            UserManager.getLoginResponse().isLogin = false;
            UserManager.setLoginResponse(UserManager.getLoginResponse(), true);
            Globals.savePreferences(this, "checkbox_checked", "false");
            startActivity(new Intent(this, StaffLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }
}
