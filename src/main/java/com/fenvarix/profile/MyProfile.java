package com.fenvarix.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The staff member's profile as the older screens keep it: the saved login preferences and the
 * product images picked in AddProduct.
 */
public class MyProfile extends BaseActivity {
    public static File mProd1Path, mProd2Path, mProd3Path, mProd4Path;
    public static String prodname1, prodname2, prodname3, prodname4;

    private static final String[] PROFILE_KEYS = {"salon_id", "staff_id", "name", "designation", "image", "description",
            "show_clients", "product1_name", "product1", "product2_name", "product2", "product3_name", "product3",
            "product4_name", "product4", "email", "timing_id", "days", "hours", "new_reports_url", "server_url"};

    /**
     * Saves the profile keys of a fresh login reply to the preferences the older screens read, as
     * StaffLogin does at login; keys the reply lacks keep their saved value.
     */
    public static void handleLoginResponse(Context context, JSONObject response) {
        for (String key : PROFILE_KEYS) {
            if (response.has(key)) {
                Globals.savePreferences(context, key, response.optString(key));
            }
        }
        if (response.has("stylists_list")) {
            Globals.savePreferences(context, "stylistdata", response.optJSONArray("stylists_list").toString());
        }
        if (response.has("update_staff_access")) {
            Globals.savePreferences(context, "staff_edit", response.optString("update_staff_access"));
        }
    }

    private static final int ADD_PRODUCT = 41;
    private static final int[] PRODUCT_IMAGES = {R.id.prod_image1, R.id.prod_image2, R.id.prod_image3, R.id.prod_image4};
    private static final int[] PRODUCT_NAMES = {R.id.prod_name1, R.id.prod_name2, R.id.prod_name3, R.id.prod_name4};
    private static final int[] FIELDS = {R.id.profile_name, R.id.profile_email, R.id.profile_designation, R.id.profile_description};
    private static final String[] FIELD_KEYS = {"name", "email", "designation", "description"};
    private ImageLoader imageLoader;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_profile;
    }

    /**
     * The saved profile to edit. A tapped product slot opens AddProduct for that slot; Save sends the
     * fields, the products picked since the last save and the current picture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.older_profile));
        setRightSideElement(TEXT);
        getTextView().setText(R.string.older_save);
        getTextView().setOnClickListener(v -> new SaveProfile().execute());
        imageLoader = new ImageLoader(this);
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setText(Globals.loadPreferences(this, FIELD_KEYS[i]));
        }
        for (int i = 0; i < PRODUCT_IMAGES.length; i++) {
            Intent addProduct = new Intent(this, AddProduct.class).putExtra("whichprod", i + 1);
            findViewById(PRODUCT_IMAGES[i]).setOnClickListener(v -> startActivityForResult(addProduct, ADD_PRODUCT));
        }
        showPictures();
    }

    /** The saved picture and products; a slot picked in AddProduct and not saved yet shows its pick. */
    private void showPictures() {
        imageLoader.DisplayImage(Globals.loadPreferences(this, "image"), (ImageView) findViewById(R.id.profile_pic));
        File[] picked = {mProd1Path, mProd2Path, mProd3Path, mProd4Path};
        String[] pickedNames = {prodname1, prodname2, prodname3, prodname4};
        for (int i = 0; i < PRODUCT_IMAGES.length; i++) {
            ImageView image = findViewById(PRODUCT_IMAGES[i]);
            String url = Globals.loadPreferences(this, "product" + (i + 1));
            if (picked[i] != null && pickedNames[i] != null) {
                image.setImageBitmap(BitmapFactory.decodeFile(picked[i].getPath()));
            } else if (!url.isEmpty()) {
                imageLoader.DisplayImage(url, image);
            }
            ((TextView) findViewById(PRODUCT_NAMES[i])).setText(pickedNames[i] != null ? pickedNames[i]
                    : Globals.loadPreferences(this, "product" + (i + 1) + "_name"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PRODUCT && resultCode == RESULT_OK) {
            showPictures();
        }
    }

    /** Posts the profile to STAFF_EDIT; the reply is the refreshed login data, saved as a login's. */
    class SaveProfile extends AsyncTask<Void, Void, String> {
        ProgressDialog pd;
        final String[] values = new String[FIELDS.length];

        @Override
        protected void onPreExecute() {
            for (int i = 0; i < FIELDS.length; i++) {
                values[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            }
            pd = Globals.createProgressDialog(MyProfile.this);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The request always carries a picture: the one the profile has now, an empty file if it has none.
            File picture = new File(getCacheDir(), "profile_picture");
            String image = Globals.loadPreferences(MyProfile.this, "image");
            try (InputStream in = image.isEmpty() ? new ByteArrayInputStream(new byte[0]) : new URL(image).openStream();
                 OutputStream out = new FileOutputStream(picture)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return "";
            }
            String url = Globals.STAFF_EDIT + Globals.loadPreferences(MyProfile.this, "staff_id");
            // A slot is sent only once AddProduct has both its image and its name.
            return ServerMethod.postProfileData(url, values[0], values[1], values[2], values[3],
                    prodname1, prodname1 == null ? null : mProd1Path, prodname2, prodname2 == null ? null : mProd2Path,
                    prodname3, prodname3 == null ? null : mProd3Path, prodname4, prodname4 == null ? null : mProd4Path, picture);
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            try {
                JSONObject reply = new JSONObject(result);
                if (reply.getBoolean("status")) {
                    handleLoginResponse(MyProfile.this, reply);
                    mProd1Path = mProd2Path = mProd3Path = mProd4Path = null;
                    prodname1 = prodname2 = prodname3 = prodname4 = null;
                    showPictures();
                    Globals.showAlert(MyProfile.this, Globals.appName(), getString(R.string.older_profile_updated));
                } else {
                    Globals.showAlert(MyProfile.this, "Error", reply.getString("msg"));
                }
            } catch (JSONException e) {
                Globals.showAlert(MyProfile.this, "Error", "Please try again later");
            }
        }
    }
}
