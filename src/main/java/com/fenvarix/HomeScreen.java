/*
 * Builds the main screen: a left slide-out drawer whose list rows open other activities or swap
 * the fragment shown in the content area, which starts on Appointments. onCreate asks for storage
 * permission on newer Android versions and reads saved preferences into Globals. It wires the
 * drawer toggle, the appointment-date toggle and the menu adapter. The menu adapter's click
 * handler calls doFragment, startActivity, or the ShareMyProfile task, which posts ids to the
 * server and hands the returned profile link to a system share chooser.
 */
package com.fenvarix;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cybetor.utils.Globals;
import com.fenvarix.appt.Appointments;
import com.fenvarix.gallery.ImageGridFragment;
import com.fenvarix.mysalon.MySalon;
import com.fenvarix.notes.NotesList;
import com.fenvarix.prescription.Prescription;
import com.fenvarix.profile.MyProfile;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeScreen extends AppCompatActivity {

    android.widget.TextView menutitle;
    private net.simonvt.menudrawer.MenuDrawer mMenuDrawer;
    Fragment mFragment = null;
    android.widget.ListView menuListView;
    MenuAdapter adapter;

    /**
     * Labels for the drawer rows; each index matches a branch in the adapter's click handler (0
     * opens the profile, 10 finishes this activity), so reordering this array changes what each
     * row does.
     */
    String[] menu = {"Profile", "All My Appts", "Reports",
            "My Notes", "Salon", "Products", "Portfolio", "Share Business Card", "Directory", "Settings", "Log Out"};


    android.widget.ImageButton mMenu, mMsgs, mApptShow;
    /**
     * Holds the simple class name of the fragment last committed by doFragment and is compared
     * against it to skip repeat swaps.
     */
    String CLASS_NAME = "";
    public static boolean isAppt = true;
    Context ctx;
    boolean isOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);
        ctx = HomeScreen.this;

        // Runtime permission checks apply from API 23 on; older versions grant storage at install
        // time, so the request is skipped there. The request runs if either read or write is
        // missing.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(HomeScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HomeScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }

        // The salon id goes into the shared Globals field before refreshUrls runs and before any
        // ShareMyProfile request, which sends Globals.SALON_ID.
        Globals.SALON_ID = Globals.loadPreferences(ctx, "salon_id");
        Globals.refreshUrls();
        // The drawer wraps this activity, so the layout is set again through it, and every view
        // below is looked up through mMenuDrawer.
        mMenuDrawer = net.simonvt.menudrawer.MenuDrawer.attach(this, net.simonvt.menudrawer.Position.LEFT);
        mMenuDrawer.setContentView(R.layout.homescreen);
        mMenuDrawer.setMenuView(R.layout.menulist);

        menutitle = (android.widget.TextView) mMenuDrawer.findViewById(R.id.contentText);

        mMenu = (android.widget.ImageButton) mMenuDrawer.findViewById(R.id.menu);

        mMsgs = (android.widget.ImageButton) mMenuDrawer.findViewById(R.id.msgs);

        mApptShow = (android.widget.ImageButton) mMenuDrawer.findViewById(R.id.apptShow);

        menuListView = (android.widget.ListView) mMenuDrawer.findViewById(R.id.menuListView);
        adapter = new MenuAdapter(ctx);
        menuListView.setAdapter(adapter);

        mMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Toggles the drawer: open or opening closes it, any other state opens it.
                int drawerState = mMenuDrawer.getDrawerState();
                if (drawerState == net.simonvt.menudrawer.MenuDrawer.STATE_OPEN || drawerState == net.simonvt.menudrawer.MenuDrawer.STATE_OPENING) {
                    mMenuDrawer.closeMenu();
                    return;
                }
                mMenuDrawer.openMenu();
            }
        });

        // Appointments is the first fragment committed, which sets CLASS_NAME so that picking "All
        // My Appts" later does not replace it again.
        mFragment = new Appointments();
        menutitle.setText("Appointments");
        doFragment(mFragment);

        mApptShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the date layout through the static field that Appointments exposes, so
                // this button depends on that fragment's view being set up.
                LinearLayout appDateLayout = Appointments.appDateLayout;
                if (appDateLayout.getVisibility() == View.VISIBLE) {
                    appDateLayout.setVisibility(View.GONE);
                } else {
                    appDateLayout.setVisibility(View.VISIBLE);

                }
            }
        });


        // Ownership comes from the saved stylist list: a JSON array with at least one entry sets
        // isOwner, while an empty array "[]" or text that fails to parse leaves it false.
        String stylist = Globals.loadPreferences(ctx, "stylistdata");

        try {
            JSONArray obj = new JSONArray(stylist);
            if (obj.length() > 0) {
                isOwner = true;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * When the system says a rationale should be shown, a dialog that cannot be cancelled explains
     * why first and asks only after OK; otherwise the request goes straight out. Both paths use
     * request code 102, which onRequestPermissionsResult matches.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            new AlertDialog.Builder(this)
                    .setTitle("Inform and request")
                    .setCancelable(false)
                    .setMessage("You need to enable storage permissions to access this application")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Permission must be requested
                            ActivityCompat.requestPermissions(HomeScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                        }
                    })
                    .show();
        } else {
            //Permission must be requested
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for code 102 are looked at; grantResults can be empty when the request is
        // interrupted, hence the length check before reading index 0.
        if (requestCode == 102) {
            if (grantResults.length > 0) {
                boolean ReadExternalPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * Commits a replace into R.id.inflate_layout unless the fragment is null or has the same
     * simple class name as the one already shown. For example, tapping "All My Appts" while
     * Appointments is displayed builds a new instance but returns at the guard without a
     * transaction.
     */
    void doFragment(Fragment mFragment) {

        if (mFragment == null || CLASS_NAME.equals(mFragment.getClass().getSimpleName())) {
            return;
        }

        // The name is recorded before committing, so the guard compares the next call against this
        // fragment.
        CLASS_NAME = mFragment.getClass().getSimpleName();
        androidx.fragment.app.FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.inflate_layout, mFragment);
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        mFragmentTransaction.commit();
    }

    /**
     * Serves one row per entry of menu, using the position as both item and id.
     */
    class MenuAdapter extends BaseAdapter {

        LayoutInflater li;

        MenuAdapter(Context c) {
            li = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return menu.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        android.widget.TextView title;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView, then binds the label
            // for this position.
            View v = li.inflate(R.layout.menu_listitem, null);

            title = (android.widget.TextView) v.findViewById(R.id.menuTitle);
            title.setText(menu[position]);

            // The listener captures position, so each row runs the branch for its own index.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(HomeScreen.this, MyProfile.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        mFragment = new Appointments();
                        doFragment(mFragment);
                    } else if (position == 2) {

                    } else if (position == 3) {
                        Intent intent = new Intent(HomeScreen.this, NotesList.class);
                        startActivity(intent);
                    } else if (position == 4) {
                        Intent intent = new Intent(HomeScreen.this, MySalon.class);
                        startActivity(intent);
                    } else if (position == 5) {
                        Intent intent = new Intent(HomeScreen.this, Prescription.class);
                        startActivity(intent);
                    } else if (position == 6) {
                        ImageGridFragment.navigate(HomeScreen.this);
                    } else if (position == 7) {
                        new ShareMyProfile().execute();
                    } else if (position == 8) {
                        Intent intent = new Intent(HomeScreen.this, Directory.class);
                        startActivity(intent);
                    } else if (position == 9) {
                        Intent intent = new Intent(HomeScreen.this, MySettings.class);
                        startActivity(intent);
                    } else if (position == 10) {
                        HomeScreen.this.finish();
                    }
                    // mFragment still holds the fragment last passed to doFragment, so for rows
                    // that do not set a fragment this call stops at the name check.
                    doFragment(mFragment);

                    // Uses the same toggle as the menu button; since a row can be tapped only
                    // while the drawer is showing, this normally closes it.
                    int drawerState = mMenuDrawer.getDrawerState();
                    if (drawerState == net.simonvt.menudrawer.MenuDrawer.STATE_OPEN || drawerState == net.simonvt.menudrawer.MenuDrawer.STATE_OPENING) {
                        mMenuDrawer.closeMenu();
                        return;
                    }
                    mMenuDrawer.openMenu();
                }
            });

            return v;
        }
    }


    // Network call for share profile
    class ShareMyProfile extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the dialog appears before doInBackground
            // starts.
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Sends the salon id set in onCreate and the staff id read from preferences at request
            // time.
            HashMap<String, String> datahash = new HashMap<String, String>();
            datahash.put("salon_id", Globals.SALON_ID);
            datahash.put("staff_id", Globals.loadPreferences(ctx, "staff_id"));

            // The raw response string is returned unparsed; onPostExecute, which runs on the main
            // thread, does the parsing.
            String jsonstr = ServerMethod.postParams(Globals.SHARE_MY_PROFILE, datahash);

            Globals.Log("Share My profile Response:" + jsonstr);

            return jsonstr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is cancelled before parsing, so it closes whether the response is good or
            // not.
            pd.cancel();

            try {
                // Both "status" and "URL" are read before status is checked. If either key is
                // missing, the error alert is shown.
                JSONObject jobj = new JSONObject(result);
                String status = jobj.getString("status");
                String url = jobj.getString("URL");

                // The link is appended after a fixed greeting, for example a URL value of "u"
                // yields "Hi,\n\nPlease Check out my profile page \n\nu".
                String msg = "Hi,\n\nPlease Check out my profile page \n\n" + url;

                // The status is compared ignoring case, so "true", "TRUE" and "True" all lead to
                // the share chooser.
                if (status.equalsIgnoreCase("true")) {

                    ShareProfileApp(msg);

                } else {
                    Globals.showAlert(ctx, "Share My Profile", "Error occured please try again later");
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "Share My Profile", "Error occured please try again later");
            }
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with the app name as subject and the message as body,
     * and wraps it in a chooser so the user picks the target app.
     */
    void ShareProfileApp(String extra) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, Globals.appName());
        share.putExtra(android.content.Intent.EXTRA_TEXT, extra);
        startActivity(Intent.createChooser(share, "Share via"));
    }
}
