/*
 * Shows a staff directory built from a JSON array saved in preferences under "stylistdata".
 * onCreate parses each object into a string map, fills directoryData, and binds it to a ListView
 * through the inner DirectoryAdapter. The adapter reads that shared list by position to fill each
 * row. In a row, tapping the email opens a chooser to send mail and tapping the phone opens the
 * dialer. When no records are parsed, an alert is shown instead.
 */
package com.fenvarix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class Directory extends BaseActivity {
    ListView directoryList;
    /**
     * Each map holds the keys staff_id, name, desg, email, phone and image, and every key is
     * always present. The adapter reads this list by row position.
     */
    List<HashMap<String, String>> directoryData;
    Context ctx;
    String stylistData;
    DirectoryAdapter adapter;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;
        // One loader is created here and shared by every row the adapter builds.
        imageLoader = new ImageLoader(ctx);
        setActionBarTitleText(getString(R.string.staff_directory));
        stylistData = Globals.loadPreferences(ctx, "stylistdata");
        Globals.Log(stylistData);
        directoryData = new ArrayList<HashMap<String, String>>();
        try {

            // Text that is not a JSON array throws here, and the catch below leaves directoryData
            // empty.
            JSONArray jarr = new JSONArray(stylistData);
            // A missing key is read as an empty string; an entry that is not an object is skipped,
            // so the remaining entries are still listed.
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject temp = jarr.optJSONObject(i);
                if (temp == null) continue;
                HashMap<String, String> fill = new HashMap<String, String>();
                fill.put("staff_id", temp.optString("staff_id", ""));
                fill.put("name", temp.optString("name", ""));
                // The JSON "designation" field is stored under "desg", the key getView reads.
                fill.put("desg", temp.optString("designation", ""));
                fill.put("email", temp.optString("email", ""));
                fill.put("phone", temp.optString("phone", ""));
                // An empty image string tells getView not to request a picture for that row.
                fill.put("image", temp.optString("image", ""));
                directoryData.add(fill);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on an empty array, or when the stored data cannot be parsed as an array.
        if (directoryData.size() == 0) {
            // onCreate does not return here, so the list and adapter below are still set up, with
            // zero rows.
            Globals.showAlertAndGoBack(ctx, "", "You don't have access to view directory list");

        }
        directoryList = (ListView) findViewById(R.id.directory_list);
        adapter = new DirectoryAdapter(ctx);
        directoryList.setAdapter(adapter);

    }

    /**
     * Wraps the outer directoryData, so row count and row contents always follow that list.
     */
    class DirectoryAdapter extends BaseAdapter {
        LayoutInflater li;
        TextView name, desg, email, phone;
        ImageView profilePic, reports;

        public DirectoryAdapter(Context context) {
            li = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the map; the record is directoryData.get(position).
            return position;
        }

        @Override
        public int getCount() {
            return directoryData.size();
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            // A new row view is inflated on each call, and the fields below are re-pointed at that
            // row's views.
            View v = li.inflate(R.layout.directory_listitem, null);
            name = (TextView) v.findViewById(R.id.name);
            desg = (TextView) v.findViewById(R.id.desg);
            email = (TextView) v.findViewById(R.id.email);
            phone = (TextView) v.findViewById(R.id.phone);
            profilePic = (ImageView) v.findViewById(R.id.stylistpic);
            reports = (ImageView) v.findViewById(R.id.reports_staff);

            name.setText(directoryData.get(position).get("name"));
            email.setText(directoryData.get(position).get("email"));
            phone.setText(directoryData.get(position).get("phone"));
            desg.setText(directoryData.get(position).get("desg"));
            // Since onCreate stores "" for a missing image, this check never sees null and skips
            // the loader for empty URLs.
            if (directoryData.get(position).get("image").length() > 0)
                imageLoader.DisplayImage(directoryData.get(position).get("image"), profilePic);
            // The listeners capture the final position, so each row acts on its own record.
            email.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // EXTRA_EMAIL expects an array of recipients; here it holds the single address
                    // from this row.
                    intent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{directoryData.get(position).get("email")});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // The message/rfc822 type asks the chooser for apps that handle email
                    // messages.
                    intent.setType("message/rfc822");

                    startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                }
            });
            phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. For example, phone "5551234" becomes "tel:5551234".
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + directoryData.get(position).get("phone")));
                    startActivity(intent);

                }
            });
            reports.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {


                }
            });
            return v;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, which matches getItem.
            return position;
        }

    }

    @Override
    protected int getLayoutResource() {
        // Supplies this screen's layout resource to BaseActivity.
        return R.layout.directory;
    }
}
