package com.cybetor.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetor.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Screen base: progress dialog, alerts, toasts and snack bars, the action bar title and up arrow,
 * view lookups and starting other screens with one extra. Subclasses set their own content view;
 * a Toolbar with id R.id.toolbar in it becomes the action bar (the theme has none).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Id of the optional reload menu item; resource ids never take values this small.
     */
    private static final int RELOAD_ITEM_ID = 1001;

    private Dialog progressDialog;
    private AlertDialog alertDialog;
    private boolean enableReloadMenu;
    private boolean backArrow;
    private Toolbar toolbar;
    private boolean titled;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            // Title and up arrow set before this call carry over to the toolbar.
            this.toolbar = (Toolbar) toolbar;
            setSupportActionBar(this.toolbar);
            if (backArrow) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            showTitle();
        }
    }

    /**
     * A title set here (a section's too, BaseFragment.setTitle) is the action bar's: the title row of
     * layout/toolbar, which the older screens fill (setActionBarTitleText), makes way for it and the subtitle.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titled = true;
        showTitle();
    }

    private void showTitle() {
        View row = titled && toolbar != null ? toolbar.findViewById(R.id.text_view_toolbar_title) : null;
        if (row != null) {
            ((View) row.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        dismissAlert();
        super.onDestroy();
    }

    // Progress ----------------------------------------------------

    public void showProgress() {
        showProgress(R.layout.progressdialog);
    }

    /**
     * Shows a non-cancelable dialog with the given layout on a transparent window. A dialog that
     * is already up gets the new layout instead of a second dialog.
     */
    public void showProgress(@LayoutRes int layoutId) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
        }
        progressDialog.setContentView(layoutId);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The default progress dialog with a message under the spinner.
     */
    public void showProgress(String message) {
        showProgress(R.layout.progressdialog);
        if (progressDialog != null) {
            TextView text = progressDialog.findViewById(R.id.text_progress_message);
            text.setText(message);
            text.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Alerts ------------------------------------------------------

    public void showAlert(int message) {
        showAlert(getString(message));
    }

    public void showAlert(String message) {
        showAlert(message, null);
    }

    /**
     * listener runs on OK; null just closes the alert.
     */
    public void showAlert(String message, DialogInterface.OnClickListener listener) {
        showAlertDialog(new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener));
    }

    /**
     * A list of items under a title; listener gets the index of the tapped item.
     */
    public void showAlert(String title, String[] items, DialogInterface.OnClickListener listener) {
        showAlertDialog(new AlertDialog.Builder(this).setTitle(title).setItems(items, listener));
    }

    /**
     * Cannot be cancelled; OK closes the screen.
     */
    public void showFinishAlert(String message) {
        showAlertDialog(new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()));
    }

    /**
     * listener runs on the positive button; the negative one only closes the alert.
     */
    public void showConfirmationAlert(String title, String message, String positive, String negative,
                                      DialogInterface.OnClickListener listener) {
        showAlertDialog(new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, null));
    }

    /**
     * The message is the title of a list of options; listener gets the index of the tapped one.
     */
    public void showOptionAlert(String message, String[] options, DialogInterface.OnClickListener listener) {
        showAlertDialog(new AlertDialog.Builder(this).setTitle(message).setItems(options, listener));
    }

    /**
     * Closes the alert shown last, if it is still up.
     */
    public void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void showAlertDialog(AlertDialog.Builder builder) {
        if (!isFinishing()) {
            alertDialog = builder.show();
        }
    }

    // Toasts and snack bars ---------------------------------------

    public void showToast(int message) {
        showToast(getString(message));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Snackbar showSnackBar(int message) {
        return showSnackBar(getString(message));
    }

    public Snackbar showSnackBar(String message) {
        return makeSnackBar(findViewById(android.R.id.content), message, null, null);
    }

    /**
     * Stays until dismissed or its action is tapped.
     */
    public Snackbar showSnackBar(String message, String actionText, View.OnClickListener listener) {
        return makeSnackBar(findViewById(android.R.id.content), message, actionText, listener);
    }

    public Snackbar showSnackBar(View parent, int message, int actionText, View.OnClickListener listener) {
        return makeSnackBar(parent, getString(message), getString(actionText), listener);
    }

    private Snackbar makeSnackBar(View parent, String message, String actionText, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(parent, message, actionText == null ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE);
        if (actionText != null) {
            snackbar.setAction(actionText, listener);
        }
        snackbar.show();
        return snackbar;
    }

    // Action bar --------------------------------------------------

    public void showBackArrow() {
        backArrow = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setSubTitle(String subTitle) {
        setSubtitle(subTitle, false);
    }

    /**
     * html: the text is read as HTML markup. Null removes the subtitle.
     */
    public void setSubtitle(String subTitle, boolean html) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(html && subTitle != null ? HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY) : subTitle);
        }
    }

    public String getSubTitle() {
        ActionBar actionBar = getSupportActionBar();
        CharSequence subTitle = actionBar == null ? null : actionBar.getSubtitle();
        return subTitle == null ? null : subTitle.toString();
    }

    /**
     * Tints the item's icon, or its title when it has no icon.
     */
    public void tintMenuItem(int color, MenuItem item) {
        if (item == null) {
            return;
        }
        if (item.getIcon() != null) {
            Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
            DrawableCompat.setTint(icon, color);
            item.setIcon(icon);
        } else if (item.getTitle() != null) {
            SpannableString title = new SpannableString(item.getTitle());
            title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
            item.setTitle(title);
        }
    }

    /**
     * Adds a "Reload" item to the options menu that calls reload().
     */
    public void setEnableReloadMenu(boolean enableReloadMenu) {
        this.enableReloadMenu = enableReloadMenu;
        invalidateOptionsMenu();
    }

    /**
     * Called by the reload menu item. Does nothing by default.
     */
    protected void reload() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (enableReloadMenu && menu.findItem(RELOAD_ITEM_ID) == null) {
            menu.add(Menu.NONE, RELOAD_ITEM_ID, Menu.NONE, R.string.base_reload);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == RELOAD_ITEM_ID) {
            reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        onFinish();
        super.onBackPressed();
    }

    /**
     * Called when the user leaves with back or up, before the screen closes (e.g. to set a
     * result). Does nothing by default.
     */
    protected void onFinish() {
    }

    // Views -------------------------------------------------------

    public TextView bindText(int id) {
        return findViewById(id);
    }

    public TextView bindText(View parent, int id) {
        return parent.findViewById(id);
    }

    public LinearLayout bindLinear(int id) {
        return findViewById(id);
    }

    public ImageView bindImage(int id) {
        return findViewById(id);
    }

    public EditText bindEdit(int id) {
        return findViewById(id);
    }

    public RecyclerView bindRecyclerView(int id) {
        return findViewById(id);
    }

    public CheckBox bindCheckBox(int id) {
        return findViewById(id);
    }

    public void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void changeFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    // Navigation --------------------------------------------------

    public void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * item (Parcelable or Serializable) travels under its simple class name, e.g. "Client".
     */
    public void startActivity(Class<?> activity, Object item) {
        Intent intent = new Intent(this, activity);
        if (item instanceof Parcelable) {
            intent.putExtra(item.getClass().getSimpleName(), (Parcelable) item);
        } else if (item instanceof Serializable) {
            intent.putExtra(item.getClass().getSimpleName(), (Serializable) item);
        } else if (item != null) {
            throw new IllegalArgumentException(item.getClass().getName() + " can't be put in an Intent");
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> activity, String key, String value) {
        startActivity(new Intent(this, activity).putExtra(key, value));
    }

    /**
     * True when the caller waits for a result (started through startActivityForResult).
     */
    public boolean isStartedForResult() {
        return getCallingActivity() != null;
    }

    /**
     * Returns item as RESULT_OK under its simple class name and closes.
     */
    public void setResultAndFinish(Parcelable item) {
        setResult(RESULT_OK, new Intent().putExtra(item.getClass().getSimpleName(), item));
        finish();
    }

    public void setResultAndFinish(String key, ArrayList<? extends Parcelable> items) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(key, items));
        finish();
    }

    public void openBrowser(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showToast(R.string.base_no_app_found);
        }
    }

    /**
     * Opens the file in another app through the "<package>.provider" FileProvider.
     */
    public void viewFile(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.base_no_app_found);
        }
    }
}
