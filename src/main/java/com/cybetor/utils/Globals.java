/*
 * Holds the app's shared settings and static helpers. Server endpoint URLs are built by string
 * concatenation from SERVER_URL and SALON_ID when the class loads, and refreshUrls rebuilds the
 * mutable ones after either value changes. Alongside them are helpers for alert and progress
 * dialogs, string storage in SharedPreferences, Base64 encoding, connectivity checks, date
 * formatting, and reading image orientation. It also maps report graph labels to server codes
 * through the current salon's IntegrationTypeConstants, and parses JSON with Gson. All state is
 * static and shared process-wide, so every caller sees the same URL strings.
 */
package com.cybetor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.cybetor.R;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Globals {

    /**
     * Root of every built URL. The three amenities URLs below append to it directly, so changing
     * SERVER_URL later does not move them, and refreshUrls does not rebuild them.
     */
    public static String BASE_URL = "https://appbackend.example/";

    /**
     * Assigned in the static block below. After changing it at runtime, call refreshUrls, or the
     * non-final URLs keep the old host.
     */
    public static String SERVER_URL;
    public static String SALON_ID = "451";
    public static int APPT_ID ;
    /**
     * Defaults to 0, so MYSALON_EVENTS is first built with 0. Assign this and then call
     * refreshEvents to get a real events URL.
     */
    public static int EVENTS_ID ;
    public static String AMENITIES_SANDAL_LIST_URL = BASE_URL + "Wsamenties/amenties_sandal_list/";
    public static String AMENITIES_ROBE_LIST_URL = BASE_URL + "Wsamenties/amenties_robe_list/";
    public static String INSERT_INTO_AMENITIES_URL = BASE_URL + "Wsamenties/amenties_insert/";

    /**
     * Delegates to UserPreferences.
     */
    public static String appName() {
        return UserPreferences.appName();
    }

    static {
        // Static initializers run in textual order, so this runs before the field initializers
        // declared below it, and they see BASE_URL. A field above this block that read SERVER_URL
        // would see null and build a string starting with "null".
        SERVER_URL = BASE_URL;
    }

    /**
     * For Staff
     */
    public static final String STAFF_LOGIN = SERVER_URL + "wsprovider/staff_client_login";
    public static final String STAFF_phonenumber = SERVER_URL + "wsprovider/getClientDetailsFromMobileNo";
    public static final String GET_ADDON_SERVICES_MAPPED_WITH_SERVICES = SERVER_URL + "ws_partner_salon_for_put/getAddonServicesMappedWithServices";
    public static final String UPDATE_PUSH_TOKEN = SERVER_URL + "wsprovider/updatePushToken";
    public static final String ACTIVE_AND_INACTIVE_STAFF_MEMBERS = SERVER_URL + "wsstaff/activeAndInactiveStaffMembers";
    public static final String UPDATECLIENTEMAIL_BY_STAFF = SERVER_URL + "wsprovider/updateclientemail_by_staff/";

    /**
     * The non-final URLs from here on are rebuilt by refreshUrls. Fields it does not reassign keep
     * their load-time value, for example APPT_HISTORY, STAFF_BIZ_REPORTS, the two report-range
     * URLs, STAFF_HOURS_ADD/DELETE and the service add/edit/delete/share URLs.
     */
    public static String STAFF_PRESCRIPTION = SERVER_URL + "wsprovider/prescription/" + SALON_ID + "/";
    public static String STAFF_PRODUCTS_LIST = SERVER_URL + "wsprovider/staff_products/";
    public static String STAFF_EDIT = SERVER_URL + "wsprovider/staff_edit/";
    public static String STAFF_APPT_LIST = SERVER_URL + "wsprovider/appointments/";
    public static String STAFF_GALLERY = SERVER_URL + "wsprovider/gallery/" + SALON_ID + "/";
    public static String APPT_HISTORY = SERVER_URL + "wsprovider/get_client_history_appts/";

    public static String STAFF_REPORTS = SERVER_URL + "wsserviceandretailreports/serviceandretailreports/";
    public static String STAFF_BIZ_REPORTS = SERVER_URL + "wsReports/salonBizReports/";

    public static String URL_PREBOOK_DATA_BY_RANGE = SERVER_URL + "wsserviceandretailreports/wsPrebookDataByRange/";
    public static String URL_RPCT_SERVICE_TICKET_PST = SERVER_URL + "wsserviceandretailreports/wsAvgRpctServiceTicketPerStylist/";
    public static String STAFF_NOTE_LIST = SERVER_URL + "wsprovider/list_staff_note/" + SALON_ID + "/";
    public static String STAFF_ADD_NOTE = SERVER_URL + "wsprovider/add_staff_note/" + SALON_ID + "/";
    public static String STAFF_UPDATE_NOTE = SERVER_URL + "wsprovider/update_staff_note/";
    public static String STAFF_DELETE_NOTE = SERVER_URL + "wsprovider/staff_note_delete/";
    public static String STAFF_REFER_FRIEND = SERVER_URL + "wsprovider/refer_friend/" + SALON_ID + "/";
    public static String STAFF_BEFORE_AFTER = SERVER_URL + "wsprovider/insert_staff_work_images/" + SALON_ID + "/";
    public static String STAFF_APPT_ADD = SERVER_URL + "salonlist/staff2_appointments_add/" + SALON_ID + "/";

    public static String STAFF_APPT_MODULEID = SERVER_URL + "salonlist/appt_module_id_by_salon/" + SALON_ID + "/";

    public static String STAFF_SUPPORT_PAGE = SERVER_URL + "salonlist/getsupport/" + SALON_ID + "/";
    /**
     * An absolute address not built from SERVER_URL, so host changes do not affect it.
     */
    public static String STYLIST_SUPPORT = "http://appbackend.example/help/stylisthelp.html";
    public static String STAFF_SETTINGS = SERVER_URL + "wsprovider/setting/" + SALON_ID + "/";
    public static String SALON_DOCUMENTS = SERVER_URL + "wsprovider/salon_documents/" + SALON_ID + "/";
    public static String SALON_MODULES = SERVER_URL + "wssaloninfo/get_salon_modules/" + SALON_ID + "/";
    public static String SALON_NOTIFICATIONS = SERVER_URL + "wsprovider/wsstaff2_notifications/";
    public static String SEND_NOTIF_READ_STATUS = SERVER_URL
            + "wsprovider/wsupdate_notificaions_to_read/";
    public static String STAFF_IMAGES_DELETE = SERVER_URL + "wsprovider/staff_images_delete/" + SALON_ID + "/";

    public static String SALON_TRAINING_VIDEOS = SERVER_URL + "wsprovider/staff_videos/";
    /**
     * Built with EVENTS_ID still at its default 0, which yields .../staff_events_list/0/ until
     * refreshEvents or refreshUrls runs.
     */
    public static String MYSALON_EVENTS = SERVER_URL + "wsprovider/staff_events_list/" + EVENTS_ID + "/";
    public static String FORGOT_PWD = SERVER_URL + "wsprovider/forgotpassword/";
    public static String STAFF_FB_REGISTER = SERVER_URL + "wsprovider/fbregister_custom/";
    public static String STAFF_FB_LOGIN = SERVER_URL + "wsprovider/fblogin/";
    public static String STAFF_GOOGLE_REGISTER = SERVER_URL + "wsprovider/googleregister_custom/";
    public static String STAFF_GOOGLE_LOGIN = SERVER_URL + "wsprovider/googlelogin/";
    public static String CLIENT_PRESCRIPTIONS = SERVER_URL + "wsappointments/prescriptions_of_client/" + SALON_ID + "/";
    public static String CLIENT_LIST = SERVER_URL + "wssaloninfo/clients_based_on_staff/" + SALON_ID + "/";
    public static String SEND_MESSAGE = SERVER_URL + "wssaloninfo/send_staff_message_to_client/" + SALON_ID + "/";
    public static String DELETE_PRODUCT = SERVER_URL + "wsprovider/staff_product_delete/";
    public static String STAFF_HOURS_EDIT = SERVER_URL + "wsprovider/staff_timing_edit/";
    public static String STAFF_HOURS_ADD = SERVER_URL + "wsprovider/staff_timimng_add/";
    public static String STAFF_HOURS_DELETE = SERVER_URL + "wsprovider/staff_timimg_delete/";
    public static String STAFF_SERVICES_ADD = SERVER_URL + "wsprovider/staff_services_add/";
    public static String STAFF_SERVICES_EDIT = SERVER_URL + "wsprovider/staff_services_edit";
    public static String STAFF_SERVICES_DELETE = SERVER_URL + "wsprovider/staff_service_delete";
    public static String STAFF_SERVICES = SERVER_URL + "wsprovider/staff_services/";
    public static String SHARE_MY_PROFILE = SERVER_URL + "wsprovider/wsshare_profile_url";
    public static String SHARE_MY_APP = SERVER_URL + "wsprovider/wsshare_app";
    public static String PLAY_STORE_SHARE = "http://play.google.com/store/apps/details?id=";
    public static String AMAZON_SHARE = "http://www.amazon.com/gp/mas/dl/android?id=";
    /**
     * refreshUrls resets this to 0.
     */
    public static int which_screen = 0;
    public static final String GOOGLE_ANALYTICS_ID = "UA-00000000-0";
    public static String FACEBOOK_ID = "";
    public static String PUSH_TOKEN = SERVER_URL + "wsplus/add_push_token/" + SALON_ID + "/";

    public static String BLUEFIN_ACCOUNT_ID = "YOUR_BLUEFIN_ACCOUNT_ID";
    public static String BLUEFIN_API_KEY = "YOUR_BLUEFIN_API_KEY";
    public static String URL_BLUEFIN = "https://secure.payconex.net/api/qsapi/3.8.1/";

    public static String URL_AUTH_NET = SERVER_URL + "auth/index.php";
    public static String URL_CPAY = SERVER_URL + "wsgiftcard/ws_cpay/" + SALON_ID + "/";
    public static String URL_CHECK_GIFTCARD = SERVER_URL + "wsgiftcard/check/" + SALON_ID + "/";
    public static String URL_GIFTCARD_DETAILS = SERVER_URL + "wsgiftcard/giftcard_details/" + SALON_ID + "/";
    public static String URL_GIFTCARD_DROPDOWN = SERVER_URL + "wsgiftcard/settings/" + SALON_ID + "/";
    public static String URL_ADD_GIFTCARD = SERVER_URL + "wsgiftcard/add_giftcard/" + SALON_ID + "/";
    public static String URL_GIFTCARD_IMAGES = SERVER_URL + "uploads/giftcards/";

    /**
     * Base for the five social links below. They are declared after it and read its value at load;
     * refreshUrls rebuilds it before them in the same order. For example, SALON_FB_URL is
     * .../wssaloninfo/social_media/451/fb.
     */
    public static String SOCIAL_MEDIA = Globals.SERVER_URL
            + "wssaloninfo/social_media/" + Globals.SALON_ID + "/";
    public static String SALON_URL = SOCIAL_MEDIA + "website";
    public static String SALON_FB_URL = SOCIAL_MEDIA + "fb";
    public static String SALON_GOOGLEPLUS_URL = SOCIAL_MEDIA + "google_plus";
    public static String SALON_TWITTER_URL = SOCIAL_MEDIA + "twitter";
    public static String SALON_INSTAGRAM_URL = SOCIAL_MEDIA + "instagram";
    public static int TRAINING_ID = 1007;

    /**
     * Passes null as the first argument of Utils.log.
     */
    public static void Log(String value) {
        Utils.log(null, value);
    }

    /**
     * The neutral button has a null listener, so tapping OK just dismisses the dialog. The Context
     * must be able to host a window, such as an Activity, for show() to succeed.
     */
    public static void showAlert(Context con, String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNeutralButton("OK", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the same dialog as showAlert: a light theme, a title, a message and one OK button.
     */
    public static void showDefaultAlert(Context con, String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setNeutralButton("OK", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns a non-cancelable dialog with a transparent window and the progressdialog layout. If
     * show() throws BadTokenException, the trace is printed and the dialog is still configured and
     * returned, but it is not on screen.
     */
    public static ProgressDialog createProgressDialog(Context context) {

        ProgressDialog dialog = new ProgressDialog(context);
        try {
            // show() runs before setContentView because showing creates the ProgressDialog and
            // installs its own layout, which would replace a view set earlier.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so only OK closes it, and OK
     * also finishes the screen.
     */
    public static void showAlertAndGoBack(final Context con, String title, String msg) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The cast happens at click time, so a Context that is not an Activity throws
                    // ClassCastException only when OK is tapped.
                    Activity ac = (Activity) con;
                    ac.finish();
                }
            });
            // Any exception from create or show, such as a finishing activity's window, is
            // swallowed, so no dialog appears and the caller is not told.
            try {
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } catch (Exception e) {
            }
    }

    /**
     * Writes to the private preferences file named after the package, the same file
     * loadPreferences reads. commit() writes synchronously on the calling thread, and its boolean
     * result is ignored.
     */
    public static void savePreferences(Context con, String tag, String value) {
        Utils.log(null, "SP Name : " + con.getPackageName());
        SharedPreferences sp1 = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp1.edit();
        editor.putString(tag, value);
        editor.commit();
    }

    /**
     * Returns "" when the tag is absent, or when reading throws, for example a ClassCastException
     * if the tag holds a non-string value. Callers cannot tell a missing value from a stored empty
     * string.
     */
    public static String loadPreferences(Context con, String tag) {
        Utils.log(null, "SP Name : " + con.getPackageName());
        SharedPreferences sp1 = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        String result = "";
        try {
            result = sp1.getString(tag, "");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Encodes the UTF-8 bytes of value. Base64.DEFAULT adds line breaks and a trailing newline, so
     * "abc" gives "YWJj\n"; callers comparing or embedding the result must allow for that.
     */
    public static String base64Encode(String value) {
        byte[] data = null;
        try {
            data = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String base64value = Base64.encodeToString(data, Base64.DEFAULT);
        return base64value;
    }

    /**
     * Returns true whenever an active network reports connected, including while roaming. It
     * returns false when there is no active network or it is not connected. This checks link state
     * only, not whether a server is reachable.
     */
    public static boolean haveInternet(Context context) {

        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = conMgr.getActiveNetworkInfo();
        Utils.log(null, "info : " + info);

        // Check if we have Internet...

        if (info == null || !info.isConnected())

        {
            return false;
        }
        else if (info.isRoaming())

        {
            return true;
        }

        return true;
    }

    /**
     * Parses inputDate with inputFormat and reformats it with outputFormat, both in the default
     * locale. For example, "13:05" with "HH:mm" and "hh:mm a" gives "01:05 PM" in an English
     * locale. It returns "" when parsing fails.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());

        try {
            outputDate = df_output.format(df_input.parse(inputDate));
        } catch (ParseException e) {
            Log.d("dateutil", "ParseException - dateFormat");
        }
        return outputDate;
    }

    /**
     * Rebuilds the reassignable URLs from the current SERVER_URL and SALON_ID. Call it after
     * changing either value. It also resets which_screen and reassigns the share and Bluefin
     * fields to the same literals as their declarations.
     */
    public static void refreshUrls() {

        STAFF_PRESCRIPTION = SERVER_URL + "wsprovider/prescription/" + SALON_ID + "/";
        STAFF_PRODUCTS_LIST = SERVER_URL + "wsprovider/staff_products/";
        STAFF_EDIT = SERVER_URL + "wsprovider/staff_edit/";
        STAFF_APPT_LIST = SERVER_URL + "wsprovider/appointments/";
        STAFF_GALLERY = SERVER_URL + "wsprovider/gallery/" + SALON_ID + "/";

        STAFF_REPORTS = SERVER_URL + "wsserviceandretailreports/serviceandretailreports/";

        STAFF_NOTE_LIST = SERVER_URL + "wsprovider/list_staff_note/" + SALON_ID + "/";
        STAFF_ADD_NOTE = SERVER_URL + "wsprovider/add_staff_note/" + SALON_ID + "/";
        STAFF_UPDATE_NOTE = SERVER_URL + "wsprovider/update_staff_note/";
        STAFF_DELETE_NOTE = SERVER_URL + "wsprovider/staff_note_delete/";
        STAFF_REFER_FRIEND = SERVER_URL + "wsprovider/refer_friend/" + SALON_ID + "/";
        STAFF_BEFORE_AFTER = SERVER_URL + "wsprovider/insert_staff_work_images/" + SALON_ID + "/";
        STAFF_APPT_ADD = SERVER_URL + "salonlist/staff2_appointments_add/" + SALON_ID + "/";

        STAFF_APPT_MODULEID = SERVER_URL + "salonlist/appt_module_id_by_salon/" + SALON_ID + "/";

        STAFF_SUPPORT_PAGE = SERVER_URL + "salonlist/getsupport/" + SALON_ID + "/";
        STAFF_SETTINGS = SERVER_URL + "wsprovider/setting/" + SALON_ID + "/";
        SALON_DOCUMENTS = SERVER_URL + "wsprovider/salon_documents/" + SALON_ID + "/";
        SALON_MODULES = SERVER_URL + "wssaloninfo/get_salon_modules/" + SALON_ID + "/";
        SALON_NOTIFICATIONS = SERVER_URL + "wsprovider/wsstaff2_notifications/" + SALON_ID + "/";
        STAFF_IMAGES_DELETE = SERVER_URL + "wsprovider/staff_images_delete/" + SALON_ID + "/";

        SALON_TRAINING_VIDEOS = SERVER_URL + "wsprovider/staff_videos/";
        // Reads the current EVENTS_ID, so this also picks up an EVENTS_ID set earlier.
        MYSALON_EVENTS = SERVER_URL + "wsprovider/staff_events_list/" + EVENTS_ID + "/";
        FORGOT_PWD = SERVER_URL + "wsprovider/forgotpassword/";
        STAFF_FB_REGISTER = SERVER_URL + "wsprovider/fbregister_custom/";
        STAFF_FB_LOGIN = SERVER_URL + "wsprovider/fblogin/";
        STAFF_GOOGLE_REGISTER = SERVER_URL + "wsprovider/googleregister_custom/";
        STAFF_GOOGLE_LOGIN = SERVER_URL + "wsprovider/googlelogin/";
        CLIENT_PRESCRIPTIONS = SERVER_URL + "wsappointments/prescriptions_of_client/" + SALON_ID + "/";
        CLIENT_LIST = SERVER_URL + "wssaloninfo/clients_based_on_staff/" + SALON_ID + "/";
        SEND_MESSAGE = SERVER_URL + "wssaloninfo/send_staff_message_to_client/" + SALON_ID + "/";
        DELETE_PRODUCT = SERVER_URL + "wsprovider/staff_product_delete/";
        STAFF_HOURS_EDIT = SERVER_URL + "wsprovider/staff_timing_edit/";
        PLAY_STORE_SHARE = "http://play.google.com/store/apps/details?id=";
        AMAZON_SHARE = "http://www.amazon.com/gp/mas/dl/android?id=";
        which_screen = 0;

        PUSH_TOKEN = SERVER_URL + "wsplus/add_push_token/" + SALON_ID + "/";

        BLUEFIN_ACCOUNT_ID = "YOUR_BLUEFIN_ACCOUNT_ID";
        BLUEFIN_API_KEY = "YOUR_BLUEFIN_API_KEY";
        URL_BLUEFIN = "https://secure.payconex.net/api/qsapi/3.8.1/";
        URL_AUTH_NET = SERVER_URL + "auth/index.php";
        URL_CPAY = SERVER_URL + "wsgiftcard/ws_cpay/" + SALON_ID + "/";
        URL_CHECK_GIFTCARD = SERVER_URL + "wsgiftcard/check/" + SALON_ID + "/";
        URL_GIFTCARD_DETAILS = SERVER_URL + "wsgiftcard/giftcard_details/" + SALON_ID + "/";
        URL_GIFTCARD_DROPDOWN = SERVER_URL + "wsgiftcard/settings/" + SALON_ID + "/";
        URL_ADD_GIFTCARD = SERVER_URL + "wsgiftcard/add_giftcard/" + SALON_ID + "/";
        URL_GIFTCARD_IMAGES = SERVER_URL + "uploads/giftcards/";

        // Must be rebuilt before the five lines below, which append to it.
        SOCIAL_MEDIA = Globals.SERVER_URL
                + "wssaloninfo/social_media/" + Globals.SALON_ID + "/";
        SALON_URL = SOCIAL_MEDIA + "website";
        SALON_FB_URL = SOCIAL_MEDIA + "fb";
        SALON_GOOGLEPLUS_URL = SOCIAL_MEDIA + "google_plus";
        SALON_TWITTER_URL = SOCIAL_MEDIA + "twitter";
        SALON_INSTAGRAM_URL = SOCIAL_MEDIA + "instagram";

    }

    /**
     * Only rebuilds MYSALON_EVENTS. For example, with EVENTS_ID = 12 it gives
     * .../wsprovider/staff_events_list/12/.
     */
    public static void refreshEvents() {
        MYSALON_EVENTS = SERVER_URL + "wsprovider/staff_events_list/" + EVENTS_ID + "/";
    }

    /**
     * Getting the Camera Orientation from Cursor
     *
     * @param context
     * @param photoUri
     * @return the stored orientation, or -1 if the query does not return exactly one row
     */
    public static int getGalleryOrientation(Context context, Uri photoUri) {

        // The query asks only for the ORIENTATION column, so the value is read at index 0.
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor == null) {
            return -1;
        }

        // The finally block closes the cursor on every path, including the early -1 return when
        // the row count is not exactly one.
        try {
            if (cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Get the Image Rotation from its file path
     *
     * @param _Imagepath
     * @return rotation in degrees, 0 if unknown
     */
    public static int getFileOrientation(String _Imagepath) {
        // Stays 0 when the file cannot be read or holds no EXIF data, since the catch below
        // swallows the exception.
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(_Imagepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values are mapped. Normal, mirrored and transposed
            // orientations all leave rotate at 0, so for example ORIENTATION_ROTATE_90 gives 90
            // but ORIENTATION_TRANSPOSE gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
        }
        return rotate;
    }

    // Encodes the bitmap as PNG and returns it as Base64
    public static String bitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. The output includes the
        // line breaks of Base64.DEFAULT.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Returns the current time in UTC as yyyy-MM-dd'T'HH:mm:ss, with no zone suffix. The formatter
     * uses the default locale. Because the time is formatted twice, the printed value and the
     * returned value can differ if a second passes between them.
     */
    public static String getUTCTime() {

        final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

        SimpleDateFormat sdfr = new SimpleDateFormat(OLD_FORMAT);

        /* --- UTC time --- */
        sdfr.setTimeZone(TimeZone.getTimeZone("UTC"));

        System.out.println("UTC time: " + sdfr.format(new Date()));

        return sdfr.format(new Date()) + "";
    }

    // To send/show Server Graph Type (Owner)
    public static String getOwnerGraphType(String graphTypeTag) {
        // The salon's constants are fetched before any tag is compared, so
        // UserManager.getMySalon() must return a salon even for tags that are not mapped.
        IntegrationTypeConstants constants = UserManager.getMySalon().getIntegrationTypeConstants();
        // Unmatched tags are returned unchanged. A matched tag returns whatever the constant
        // holds, even null or "", because there is no fallback here, unlike getStaffGraphType. A
        // null tag throws NullPointerException at the first equals.
        String graphType = graphTypeTag;
        if (graphTypeTag.equals("Total Revenue")) {
            graphType = constants.getOiggtTotalRevenue();
        } else if (graphTypeTag.equals("Service")) {
            graphType = constants.getOiggtService();
        } else if (graphTypeTag.equals(ServiceType.RETAIL)) {
            graphType = constants.getOiggtRetail();
        } else if (graphTypeTag.equals("Gift Cards")) {
            graphType = constants.getOiggtGiftCards();
        } else if (graphTypeTag.equals("New Guest")) {
            graphType = constants.getOiggtNewcustomer();
        } else if (graphTypeTag.equals("Repeat Guest")) {
            graphType = constants.getOiggtExistingcustomer();
        } else if (graphTypeTag.equals("Rpct")) {
            graphType = constants.getOiggtRpct();
        } else if (graphTypeTag.equals(ServiceType.RPST)) {
            graphType = constants.getOiggtRpst();
        } else if (graphTypeTag.equals("Booked")) {
            graphType = constants.getOiggtPercentbooked();
        } else if (graphTypeTag.equals("Rebook")) {
            graphType = constants.getOiggtRebook();
        } else if (graphTypeTag.equals("Color")) {
            graphType = constants.getOiggtColor();
        }
        return graphType;
    }

    // To send/show Server Graph Type (Staff)
    public static String getStaffGraphType(String graphTypeTag) {
        // Uses the staff (Siggt) constants rather than the owner (Oiggt) ones, and covers a
        // different tag set. For example, prebook and the average-ticket tags map here but not in
        // getOwnerGraphType.
        IntegrationTypeConstants constants = UserManager.getMySalon().getIntegrationTypeConstants();
        String graphType = graphTypeTag;

        if (graphTypeTag.equals("Rpct")) {
            graphType = constants.getSiggtRpct();
        } else if (graphTypeTag.equals(ServiceType.RPST)) {
            graphType = constants.getSiggtRpst();
        } else if (graphTypeTag.equals(ServiceType.PREBOOK)) {
            graphType = constants.getSiggtPreBook();
        } else if (graphTypeTag.equals(ServiceType.RETAIL)) {
            graphType = constants.getSiggtRetail();
            Utils.log(null, "if Retail :: Reail Issue :: graphType : " + graphType);
        } else if (graphTypeTag.equals("Booked")) {
            graphType = constants.getSiggtBooked();
        } else if (graphTypeTag.equals("Rebook")) {
            graphType = constants.getSiggtReBook();
        } else if (graphTypeTag.equals("Color")) {
            graphType = constants.getSiggtColor();
        } else if (graphTypeTag.equals(ServiceType.STAFF_AVG_SERVIC_TKT)) {
            graphType = constants.getSiggtAvgServiceTicket();
        } else if (graphTypeTag.equals(ServiceType.STAFF_AVG_RETAIL)) {
            graphType = constants.getSiggtAvgRetailTicket();
        } else {
            Utils.log(null, "else :: Reail Issue :: graphType : " + graphType);
        }
        // TextUtils.isEmpty treats null as empty, so a missing code falls back to the label. For
        // example, if "Booked" maps to "" from getSiggtBooked, the method returns "Booked".
        if (TextUtils.isEmpty(graphType)) {
            graphType = graphTypeTag;
            Utils.log(null, "TextUtils.isEmpty(graphType) :: Reail Issue :: graphType : " + graphType);
        }
        return graphType;
    }

    // To Parse Given Json data into Specific VO
    public static <T> T getSpecificVo(String jsonData, Class<T> voName) {
        // A new Gson is built on each call. Gson returns null for null or empty input and throws
        // JsonSyntaxException for malformed JSON. Fields are matched by name against voName.
        Gson gson = new Gson();
        T voObject = gson.fromJson(jsonData, voName);
        return voObject;
    }
}
