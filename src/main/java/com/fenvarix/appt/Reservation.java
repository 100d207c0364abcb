/*
 * Lets a user request a new appointment by collecting name, email, phone, requested service, extra
 * info, providers, a date and time from a picker dialog and an optional cropped photo, then
 * posting them to the server. On creation it starts getApptModule, whose JSON reply supplies the
 * module id that is later appended to the add-request URL. The photo goes from selectImage to the
 * camera or gallery, then to doCrop and onActivityResult, which leaves the cropped bitmap encoded
 * in imageStr. Send validates the fields and runs DownloadFilesTask, which splits the label built
 * by getDateTimeStr into date and time and shows a message chosen by the server's numeric reply.
 */
package com.fenvarix.appt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.getdeviceimage.CapturePhoto;
import com.fenvarix.pickerwidget.DateTimePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Reservation extends BaseActivity {

    Button dateTime, clear, send;
    Context ctx;
    TextView tv;
    EditText name, email, phone, req, info, providers, speak;
    /**
     * Snapshots are taken on each Send press; apptDateStr is the date button's label, which
     * DownloadFilesTask later splits into date and time.
     */
    String nameStr, emailStr, phoneStr, serviceStr, infoStr, providerStr, apptDateStr;
    /**
     * Cropped photo encoded by Globals.bitMapToString; it stays null until a crop returns a
     * bitmap, and until then the request carries no image parameter.
     */
    String imageStr;
    /**
     * File URI handed to the camera as its output target; the camera result is read from here, not
     * from the returned intent.
     */
    Uri captureUri;
    public static double userLat, userLon;
    public static int statusInt;
    /**
     * Module id from getApptModule, appended to the add-request URL; being static, it outlives
     * this screen and keeps the last value fetched.
     */
    public static String appt_moduleid = "";
    /**
     * Date and time shown in the picker; after Set is pressed it refers to the picker's own
     * calendar object.
     */
    Calendar c;
    private CapturePhoto imageinfo;
    ImageView profilePic;

    /**
     * Null selects add mode, in which onCreate sets statusInt and actionCurrent to 1 and prefills
     * the contact fields; onDestroy resets it to null.
     */
    public static ApptObj apptObj;
    static int actionCurrent;
    DateTimePicker mDateTimePicker;
    RelativeLayout mDateTimeDialogView;
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;

    private final int PICK_CAM = 3;
    private final int PICK_GALLERY = 4;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Request codes that onActivityResult branches on for the camera, gallery and crop results.
     */
    int REQUEST_CAMERA = 11, SELECT_FILE = 22, CROP_IMAGE = 55;

    @Override
    protected int getLayoutResource() {
        return R.layout.reservation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText("Request a new appt");

        ctx = this;

        imageinfo = new CapturePhoto(this);
        profilePic = (CircleImageView) findViewById(R.id.reservation_pic);

        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        phone = (EditText) findViewById(R.id.phone);
        req = (EditText) findViewById(R.id.request);
        info = (EditText) findViewById(R.id.info);
        providers = (EditText) findViewById(R.id.providers);
        dateTime = (Button) findViewById(R.id.dateTime);
        clear = (Button) findViewById(R.id.clear);

        send = (Button) findViewById(R.id.send);

        // Keeps the soft keyboard from opening as soon as the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dateTime.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                showDateTimeDialog();
            }
        });

        if (Reservation.apptObj == null) {   //add-mode
            Reservation.statusInt = 1;
            Reservation.actionCurrent = 1;    //add  mode
            // The contact fields are prefilled from the values the Send handler saved on an
            // earlier press.
            name.setText(Globals.loadPreferences(ctx, "reviewName"));
            email.setText(Globals.loadPreferences(ctx, "reviewEmail"));
            phone.setText(Globals.loadPreferences(ctx, "reviewPhone"));
        }

        profilePic.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                selectImage();

            }
        });

        send.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The six trimmed values are passed to DownloadFilesTask in this order and read
                // back there by index 0 to 5; the date travels separately through apptDateStr.
                nameStr = name.getText().toString().trim();
                emailStr = email.getText().toString().trim();
                phoneStr = phone.getText().toString().trim();
                serviceStr = req.getText().toString().trim();
                infoStr = info.getText().toString().trim();
                providerStr = providers.getText().toString().trim();
                apptDateStr = dateTime.getText().toString();

                // Saved before validation, so whatever was typed is remembered for the next
                // prefill even when no request is sent.
                Globals.savePreferences(ctx, "reviewEmail", emailStr);
                Globals.savePreferences(ctx, "reviewName", nameStr);
                Globals.savePreferences(ctx, "reviewPhone", phoneStr);


                // The date counts as unset while the button label still contains "Select"; info
                // and providers may be left empty.
                if (nameStr.equals("") || emailStr.equals("") || phoneStr.equals("") || serviceStr.equals("") || dateTime.getText().toString().contains("Select"))
                    Toast.makeText(Reservation.this, "Please enter the name, email, phone, date and requested service fields to continue", Toast.LENGTH_LONG).show();
                else
                    new DownloadFilesTask().execute(nameStr, emailStr, phoneStr, serviceStr, infoStr, providerStr);
            }
        });
        clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only in add mode (statusInt 1) does Clear empty the fields; otherwise it just
                // sets actionCurrent to 3.
                if (statusInt == 1) {
                    name.setText("");
                    email.setText("");
                    phone.setText("");
                    req.setText("");
                    info.setText("");
                    providers.setText("");
                } else {
                    actionCurrent = 3;
                }

            }
        });

        // The picker starts from the current time; the module-id fetch runs in the background, and
        // a Send pressed before it finishes uses appt_moduleid as it stands.
        c = Calendar.getInstance();
        new getApptModule().execute();
    }

    /**
     * Fetches the staff appointment module and stores its module_id when the reply's status is
     * true; a false status, or a reply that fails JSON parsing, leaves appt_moduleid unchanged.
     */
    class getApptModule extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
        }

        @Override
        protected String doInBackground(Void... params) {
            String source = ServerMethod.getSourceCode(Globals.STAFF_APPT_MODULEID);
            return source;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONObject json = new JSONObject(result);
                boolean status = json.getBoolean("status");
                if (status)
                    appt_moduleid = json.getString("module_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        mDateTimePicker.updateDateTime(c);
    }

    /**
     * Builds a fresh dialog on every call, seeded from c; only Set copies the picked value back
     * into c and the button label, while Cancel and Reset leave both untouched.
     */
    private void showDateTimeDialog() {
        final Dialog mDateTimeDialog = new Dialog(this);

        mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.date_time_dialog, null);

        mDateTimePicker = (DateTimePicker) mDateTimeDialogView.findViewById(R.id.DateTimePicker);

        mDateTimePicker.updateDateTime(c);

        Button SetDateTime = (Button) mDateTimeDialogView.findViewById(R.id.SetDateTime);

        SetDateTime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mDateTimePicker.clearFocus();
                // c now refers to the picker's calendar, which seeds the next dialog.
                c = mDateTimePicker.mCalendar;
                dateTime.setText(getDateTimeStr(c));
                mDateTimeDialog.dismiss();
            }
        });

        Button CancelDialog = (Button) mDateTimeDialogView.findViewById(R.id.CancelDialog);
        CancelDialog.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mDateTimeDialog.cancel();
            }
        });

        Button ResetDateTime = (Button) mDateTimeDialogView.findViewById(R.id.ResetDateTime);
        ResetDateTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTimePicker.reset();
            }
        });

        mDateTimePicker.setIs24HourView(false);

        mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDateTimeDialog.setContentView(mDateTimeDialogView);
        mDateTimeDialog.show();
    }

    /**
     * Formats the value as month/day/year followed by 12-hour time without zero padding, so month
     * index 2, day 7, hour 14 and minute 5 give "3/7/<year> 2:5 PM". The result always has three
     * space-separated parts, which DownloadFilesTask relies on.
     */
    static String getDateTimeStr(Calendar c) {
        String timeStr = "";
        int year = c.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1.
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        timeStr = month + "/" + date + "/" + year + " ";
        // Hours 13 to 23 map to 1 to 11 and hours 0 to 12 pass through unchanged; the AM or PM
        // suffix comes from AM_PM, not from this value.
        int hour = (hours > 12) ? (hours - 12) : hours;
        timeStr += hour + ":" + minutes + " ";
        timeStr += (c.get(Calendar.AM_PM) == 0) ? "AM" : "PM";

        return timeStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static appointment so the next launch starts in add mode.
        Reservation.apptObj = null;
    }

    /**
     * Offers the camera or the gallery; both results come back to onActivityResult, which passes
     * them on to doCrop.
     */
    private void selectImage() {

        final CharSequence[] items = {"Selfie", "Our Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Pick Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Selfie")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full photo to temp.jpg in the external storage root;
                    // captureUri remembers it because the result intent is not read in this case.
                    File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

                    captureUri = Uri.fromFile(f);

                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[item].equals("Our Gallery")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, SELECT_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Runs the chain of pick, then crop: camera and gallery results only start the crop activity
     * with CROP_IMAGE, and the crop result's inline bitmap becomes the avatar and imageStr. Any
     * result other than RESULT_OK is ignored, so a cancelled pick keeps the previous image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            Globals.Log("Request Code: " + requestCode);

            if (requestCode == REQUEST_CAMERA) {

                doCrop(CROP_IMAGE, captureUri);
            } else if (requestCode == SELECT_FILE) {

                doCrop(CROP_IMAGE, data.getData());

            } else if (requestCode == CROP_IMAGE) {

                Bundle extras = data.getExtras();

                if (extras != null) {

                    // The crop intent asked for return-data, so the cropped bitmap arrives in the
                    // "data" extra.
                    Bitmap photo = extras.getParcelable("data");

                    profilePic.setImageBitmap(photo);

                    if (photo != null) {
                        imageStr = Globals.bitMapToString(photo);
                    }
                }
            }
        }
    }

    /**
     * Opens the URI through the content resolver and decodes it subsampled; it returns null when
     * the URI cannot be opened.
     */
    public Bitmap readBitmap(Uri selectedImage) {
        AssetFileDescriptor assetFileDescriptor = null;
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling shrinks each side; the decoder rounds values that are not powers of two
        // down, so 5 acts as 4.
        options.inSampleSize = 5;

        if (selectedImage == null) {
            Globals.Log("selected image is null");
        } else {
            Globals.Log("selected image is " + selectedImage.toString());
        }
        try {
            assetFileDescriptor = getContentResolver().openAssetFileDescriptor(selectedImage, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (assetFileDescriptor != null) {
                    // Decoding sits in finally, so it runs after the open attempt; it is skipped
                    // when the open failed and left the descriptor null.
                    bitmap = BitmapFactory.decodeFileDescriptor(assetFileDescriptor.getFileDescriptor(), null, options);

                    assetFileDescriptor.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Finds activities that handle the crop action for image types and sends the image explicitly
     * to the first one found; with none installed it shows a toast and no result follows.
     */
    private void doCrop(int requrest_code, Uri data) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

        } else {

            intent.setData(data);

            // Asks for a 200 by 200 output in a 1:1 frame, scaled, with the bitmap returned inline
            // in the result extras.
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            if (size >= 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);

                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                startActivityForResult(i, requrest_code);
            }

        }


    }

    /**
     * Posts the appointment and turns the server's numeric reply into a message; only reply "1"
     * closes the screen once OK is pressed.
     */
    private class DownloadFilesTask extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The screen was left or rotated while the request ran: its dialogs are gone with it.
            if (isFinishing() || isDestroyed()) return;
            pd.cancel();

            AlertDialog.Builder builder = new AlertDialog.Builder(Reservation.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            String msg = "Error occured. Please try again.";
            // Replies are compared after trimming; anything other than 1 to 5 keeps the generic
            // error message.
            if (result.trim().equals("1"))
                msg = "We will reach you on our next available business day";
            else if (result.trim().equals("2"))
                msg = "No Post Action Parameter";
            else if (result.trim().equals("3"))
                msg = "Module Missing or Salon is inactive mode";
            else if (result.trim().equals("4"))
                msg = "No Post Staff Parameter";
            else if (result.trim().equals("5"))
                msg = "No Module Id or Salon Id";

            // The alert can't be cancelled, so the user must press OK; that press finishes the
            // activity only for reply 1, and otherwise the form stays filled for a retry.
            builder.setMessage(msg).setTitle(Globals.appName()).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (result.trim().equals("1")) {
                        finish();
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Map entries become the POST parameters; image is added only when a crop has produced
            // imageStr.
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("action", "Add");
            if (imageStr != null)
                values.put("image", imageStr);

            // apptDateStr comes from getDateTimeStr, so "3/7/<year> 2:5 PM" yields date
            // "3/7/<year>" and time "2:5 PM".
            String[] splitTime = apptDateStr.split(" ");
            String date = splitTime[0];
            String time = splitTime[1] + " " + splitTime[2];

            values.put("name", params[0]);
            values.put("email", params[1]);
            values.put("phone", params[2]);
            values.put("service", params[3]);
            values.put("appdate", date);
            values.put("apptime", time);
            values.put("info", params[4]);
            values.put("user_device_type", "Android");
            values.put("service_providers", params[5]);
            values.put("status_reservation", "New");
            // staff_id and udid are read from stored preferences.
            values.put("staff_id", Globals.loadPreferences(ctx, "staff_id"));
            values.put("udid", Globals.loadPreferences(ctx, "push_token"));

            // Only the parameter names are logged; the values hold personal data and the push token
            Globals.Log("Add appt request values : " + values.keySet().toString());

            // The module id from getApptModule completes the endpoint, and the raw reply is handed
            // to onPostExecute.
            String res = ServerMethod.postParams(Globals.STAFF_APPT_ADD + appt_moduleid, values);
            Globals.Log("Add appt res : " + res);
            return res;
        }
    }
}
