package com.cybetor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.interfaces.DateSetListener;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.reports.Appointment;
import com.cybetor.network.ImageUtils;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.adapters.DialogItemsRvAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.network.Request;
import com.network.RequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: logging, checks, number and date formatting, dialogs and snackbars, the stored
 * login, and the static state the hub and the reschedule flow hand between screens.
 */
public class Utils {
    private static final String TAG = "Utils";
    /** Login reply keys mirrored into the Globals preferences, as StaffLogin stores them. */
    private static final String[] LOGIN_KEYS = {"salon_id", "staff_id", "name", "designation", "image", "description",
            "show_clients", "product1_name", "product1", "product2_name", "product2", "product3_name", "product3",
            "product4_name", "product4", "email", "timing_id", "days", "hours", "new_reports_url", "server_url"};

    /** The push dialog on screen, if any; NotificationJobService keeps at most one. */
    public static AlertDialog pushAlert;
    /** True while the booking screens run for a reschedule (ids come from the setters below). */
    public static boolean mbooleanReschdule;

    private static String leftDrawerValue = "";
    private static boolean mGraphType;
    private static String emp_Id, serviseId, clientId;
    private static ApptObj mApptObj;
    private static OnlineAppointment mOnlineAppointment;

    // ---- logging

    public static void log(String message) {
        log(null, message);
    }

    /**
     * Debug log tagged with the caller's class name (or the caller itself when it is a String).
     */
    public static void log(Object caller, String message) {
        String tag = caller == null ? TAG : caller instanceof String ? (String) caller : caller.getClass().getSimpleName();
        Log.d(TextUtils.isEmpty(tag) ? TAG : tag, String.valueOf(message));
    }

    public static void logWsDetails(Request request, String response) {
        Log.d("WS", "Request : " + RequestTask.toJson(request) + "\nResponse : " + response);
    }

    public static void logWsDetails(String url, Object data, String response) {
        Log.d("WS", "Url : " + url + "\nParams : " + data + "\nResponse : " + response);
    }

    /**
     * Logs the params one "key:value" a line, the form Postman's bulk edit takes.
     */
    public static void logPostmanBulkEditFormat(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
        }
        Log.d("WS", sb.toString());
    }

    public static void handleException(Exception e) {
        Log.e(TAG, "Handled exception", e);
    }

    public static String toJson(Object object) {
        return ParseManager.toJson(object);
    }

    // ---- checks and parsing

    /**
     * False for null, blank or "null" text, and empty collections, maps or arrays.
     */
    public static boolean isValid(Object object) {
        if (object == null) return false;
        if (object instanceof CharSequence) {
            String s = object.toString().trim();
            return !s.isEmpty() && !s.equalsIgnoreCase("null");
        }
        if (object instanceof Collection) return !((Collection<?>) object).isEmpty();
        if (object instanceof Map) return !((Map<?, ?>) object).isEmpty();
        if (object instanceof Object[]) return ((Object[]) object).length > 0;
        return true;
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 0 when value is null or not a number; likewise the other parse methods. */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- number formatting

    private static String format(double value, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** "$1,234.50". */
    public static String formatWithCurrency(double value) {
        return formatWithCurrency(value, true, true);
    }

    /** The text parsed as a number (0 if it is not one), as formatWithCurrency(double). */
    public static String formatWithCurrency(String value) {
        return formatWithCurrency(parseDouble(value));
    }

    /** Two decimals, with the "$" only when showCurrency: "1,234.50". */
    public static String formatWithCurrency(double value, boolean showCurrency) {
        return formatWithCurrency(value, showCurrency, true);
    }

    /** Rounded to whole units when not showTwoDecimals: "$1,235". */
    public static String formatWithCurrency(double value, boolean showCurrency, boolean showTwoDecimals) {
        return format(value, (showCurrency ? "$" : "") + (showTwoDecimals ? "#,##0.00" : "#,##0"));
    }

    /** formatValue(value) + "%": "12.50%", "40%". */
    public static String formatWithPercentage(double value) {
        return formatValue(value) + "%";
    }

    public static String formatWithPercentage(String value) {
        return formatWithPercentage(parseDouble(value));
    }

    /** Whole numbers plain ("1,234"), others with two decimals ("1,234.50"). */
    public static String formatValue(double value) {
        return format(value, value == Math.rint(value) ? "#,##0" : "#,##0.00");
    }

    /** Rounded to two decimals; NaN and infinities become 0. */
    public static double correctValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return 0;
        return Math.round(value * 100) / 100.0;
    }

    public static String newLine() {
        return System.getProperty("line.separator", "\n");
    }

    /** position wrapped into 0..size-1, e.g. to cycle through a colour table. */
    public static int index(int position, int size) {
        return ((position % size) + size) % size;
    }

    // ---- dates

    public static String convertToRequiredFormat(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /** value reformatted from inPattern to outPattern; returned as is if it does not parse. */
    public static String convertToRequiredFormat(String inPattern, String outPattern, String value) {
        return TimeUtils.formatDateStr(value, inPattern, outPattern);
    }

    /**
     * A copy sorted by appointment date ("MM-dd-yyyy hh:mm a"), earliest first; unparsable dates
     * go last.
     */
    public static List<Appointment> orderByDate(List<Appointment> appointments) {
        final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US);
        List<Appointment> sorted = new ArrayList<>(appointments);
        Collections.sort(sorted, Comparator.comparingLong(a -> {
            try {
                return format.parse(a.getAppointmentdate()).getTime();
            } catch (ParseException | NullPointerException e) {
                return Long.MAX_VALUE;
            }
        }));
        return sorted;
    }

    /**
     * Date picker starting at the view's date (or today); the pick is written as "yyyy-MM-dd", then
     * listener is told.
     */
    public static void showDatePicker(Context context, final TextView textView, final DateSetListener listener) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException ignored) {
        }
        new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            textView.setText(format.format(calendar.getTime()));
            if (listener != null) listener.onDateSet();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ---- messages and views

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void showDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showSomethingWentWrongDialog(Activity activity) {
        showDialog(activity, "Something went wrong. Please try again.");
    }

    public static void showNoIntegrationEnabledDialog(Activity activity) {
        showDialog(activity, "No integration is enabled for this salon.");
    }

    /**
     * A titled list of options; the tapped text and its position go to listener.
     */
    public static void showIosOptionsDialog(String title, Activity activity, final List<String> options,
                                            final DialogItemsRvAdapter.OnItemClickListener listener) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(list)
                .setNegativeButton("Cancel", null).create();
        list.setAdapter(new DialogItemsRvAdapter(options, (text, position) -> {
            dialog.dismiss();
            listener.onItemClick(text, position);
        }));
        dialog.show();
    }

    /** Long snackbar over the activity's content with the given background colour resource. */
    public static void showMessageAsSnackbar(Activity activity, String message, int colorRes) {
        if (activity == null) return;
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), String.valueOf(message), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        snackbar.show();
    }

    public static void showErrorMessageAsSnackbar(Activity activity, String message) {
        showMessageAsSnackbar(activity, message, android.R.color.holo_red_dark);
    }

    public static void showSuccessMessageAsSnackbar(Activity activity, String message) {
        showMessageAsSnackbar(activity, message, android.R.color.holo_green_dark);
    }

    /** Disables the view for a second, so a double tap sends one request. */
    public static void disableMultipleClicks(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        ImageUtils.load(context, url, imageView);
    }

    /** Vertical linear list with the default animations. */
    public static void setCommonRecyclerViewFunctionalities(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    // ---- session

    public static String getSalonImageUrl(Context context) {
        return Globals.loadPreferences(context, "salon_image_url");
    }

    public static void setSalonImageUrl(Context context, String url) {
        Globals.savePreferences(context, "salon_image_url", url);
    }

    /**
     * Stores a login reply: on success the session goes to UserManager (cached and saved only when
     * not a switched login) and the profile keys to the Globals preferences, then, if navigate, the
     * home screen is brought to the front. A failed reply shows the server's error.
     */
    public static void parseLogin(String response, Activity activity, boolean isSwitched, boolean navigate, Class<?> homeClass) {
        LoginResponse loginResponse;
        try {
            loginResponse = ParseManager.parseLoginResponse(response);
        } catch (RuntimeException e) {
            loginResponse = null;
        }
        if (loginResponse == null || !loginResponse.isSuccess()) {
            if (loginResponse != null && isValid(loginResponse.getError())) {
                showDialog(activity, loginResponse.getError());
            } else {
                showSomethingWentWrongDialog(activity);
            }
            return;
        }
        loginResponse.isLogin = true;
        UserManager.setLoginResponse(loginResponse, !isSwitched);
        try {
            JSONObject json = new JSONObject(response);
            for (String key : LOGIN_KEYS) {
                if (json.has(key)) Globals.savePreferences(activity, key, json.optString(key));
            }
            JSONArray stylists = json.optJSONArray("stylists_list");
            if (stylists != null) Globals.savePreferences(activity, "stylistdata", stylists.toString());
            if (json.has("update_staff_access")) Globals.savePreferences(activity, "staff_edit", json.optString("update_staff_access"));
        } catch (Exception e) {
            handleException(e);
        }
        if (navigate) {
            activity.startActivity(new Intent(activity, homeClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    // ---- hub state

    /** Title of the hub drawer entry that is open ("" before any). */
    public static String getLeftDrawerValue() {
        return leftDrawerValue;
    }

    public static void setLeftDrawerValue(String value) {
        leftDrawerValue = value == null ? "" : value;
    }

    /** Whether the graph screens show the logged-in staff's graphs (set by the hub). */
    public boolean ismGraphType() {
        return mGraphType;
    }

    public static void setmGraphType(boolean graphType) {
        mGraphType = graphType;
    }

    // ---- reschedule state, set by ApptDesc and the booking screens

    public static String getEmp_Id() {
        return emp_Id;
    }

    public static void setEmp_Id(String empId) {
        emp_Id = empId;
    }

    public static String getServiseId() {
        return serviseId;
    }

    public static void setServiseId(String serviceId) {
        serviseId = serviceId;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String id) {
        clientId = id;
    }

    public static ApptObj getmApptObj() {
        return mApptObj;
    }

    public static void setmApptObj(ApptObj apptObj) {
        mApptObj = apptObj;
    }

    public static OnlineAppointment getmOnlineAppointment() {
        return mOnlineAppointment;
    }

    public static void setmOnlineAppointment(OnlineAppointment onlineAppointment) {
        mOnlineAppointment = onlineAppointment;
    }
}
