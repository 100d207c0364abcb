/*
 * Collects a new client's details, validates them and sends them as a sign-up request tied to the
 * current staff member. A caller starts it with navigateForResult; onCreate binds the form fields
 * and pre-fills both password fields with the same random value. The done action runs
 * isValidFormData, builds a RequestSignUp with yes/no spinners turned into 1 or 0, and posts it
 * through SignUpRequest. Only a response with status 1 ends the screen with RESULT_OK, which the
 * caller uses to reload its list.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.cybetor.models.RequestSignUp;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.components.CustomDialog;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;

import java.security.SecureRandom;
import java.util.Calendar;

import org.apache.commons.lang3.RandomStringUtils;

public class AddClientActivity extends BaseActivity {
    private EditText etFname;
    private EditText etLname;
    private EditText etEmail;
    private EditText etMobileNo;
    private EditText etHomeNo;
    private EditText etPwd;
    private EditText etCpwd;
    private EditText etDob;
    private Spinner spnrGender;
    private Spinner spnrCallMe;
    private Spinner spnrTextMessage;
    private Spinner spnrEmailMe;
    private Spinner spnrSpecial;

    /**
     * The caller gets requestCode back in onActivityResult; only the success dialog sets
     * RESULT_OK, so a back press returns a cancelled result.
     */
    public static void navigateForResult(final Activity from, final int requestCode) {
        final Intent intent = new Intent(from, AddClientActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_client;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitleText("Add Client");

        etFname = (EditText) findViewById(R.id.et_fname);
        etLname = (EditText) findViewById(R.id.et_lname);
        etEmail = (EditText) findViewById(R.id.et_email);
        etMobileNo = (EditText) findViewById(R.id.et_mobile_no);
        etHomeNo = (EditText) findViewById(R.id.et_home_no);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etCpwd = (EditText) findViewById(R.id.et_cpwd);
        etDob = (EditText) findViewById(R.id.et_dob);

        spnrGender = (Spinner) findViewById(R.id.spnr_gender);
        spnrCallMe = (Spinner) findViewById(R.id.spnr_call_me);
        spnrTextMessage = (Spinner) findViewById(R.id.spnr_text_message);
        spnrEmailMe = (Spinner) findViewById(R.id.spnr_email_me);
        spnrSpecial = (Spinner) findViewById(R.id.spnr_special);

        // Draws 5 characters, each a letter or digit, from SecureRandom. Putting the same value in
        // both fields meets the 5-character minimum and the confirm check unless the user edits
        // either field.
        final String randomAlphanumeric = RandomStringUtils.random(5, 0, 0, true, true, null, new SecureRandom());
        etPwd.setText(randomAlphanumeric);
        etCpwd.setText(randomAlphanumeric);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_add_client, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        // Any other menu item, and the done item itself after handling, falls through to the base
        // class.
        if (id == R.id.action_done) {
            Utils.log(this, "Done.");
            if (isValidFormData()) {
                // Call-me, email-me, special and text-message spinners are reduced to 1 or 0,
                // while gender is passed as the selected text itself; the current user's staffId
                // links the client to this staff member.
                SignUpRequest(new RequestSignUp(etDob.getText().toString(),
                        getSelectedItemValue(spnrCallMe),
                        etEmail.getText().toString(),
                        getSelectedItemValue(spnrEmailMe),
                        etFname.getText().toString(),
                        (String) spnrGender.getSelectedItem(),
                        etHomeNo.getText().toString(),
                        etLname.getText().toString(),
                        etMobileNo.getText().toString(),
                        etPwd.getText().toString(),
                        getSelectedItemValue(spnrSpecial), getSelectedItemValue(spnrTextMessage), UserManager.getCurrentUser().staffId));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one message at a time.
     */
    private boolean isValidFormData() {
        for (EditText field : new EditText[]{etFname, etLname, etEmail, etMobileNo, etHomeNo, etPwd, etCpwd, etDob}) {
            // A blank field is allowed only when its tag equals the home_contact_no string; every
            // other blank field stops validation and takes focus.
            if (TextUtils.isEmpty(field.getText()) && (field.getTag() == null || !(field.getTag().equals(getResources().getString(R.string.home_contact_no))))) {
                showSnackBar("Fields should not be empty");
                field.requestFocus();
                return false;
            }
        }

        // Uses Android's built-in email pattern on the raw text.
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches()) {
            showSnackBar("Invalid Email Address");
            etEmail.requestFocus();
            return false;
        }

        // Only length is checked: "123456789" fails, while any ten or more characters pass. Focus
        // is not moved here.
        if (etMobileNo.getText().toString().length() < 10) {
            showSnackBar("Invalid Mobile Number");
            return false;
        }

        // The minimum of 5 matches the length of the generated password.
        if (etPwd.getText().toString().length() < 5) {
            showSnackBar("Password should be minimum 5 characters");
            return false;
        }

        // Compares the trimmed-nothing text of both fields exactly, case included.
        if (!etPwd.getText().toString().equals(etCpwd.getText().toString())) {
            showSnackBar("Confirm Password does not match");
            return false;
        }
        return true;
    }

    /**
     * Only the exact text "Yes" gives 1; "No", "yes" or any other item gives 0. The cast assumes
     * the spinner holds strings.
     */
    private int getSelectedItemValue(final Spinner spnr) {
        return ((String) spnr.getSelectedItem()).equals("Yes") ? 1 : 0;
    }

    /**
     * The reply is parsed into a SignupResponse and handled by status; a status other than 0, 1 or
     * 2 shows nothing.
     */
    private void SignUpRequest(final RequestSignUp request) {
        new RequestManager(this).getSighUpResponse(request, new OnResponse<String>() {
            @Override
            public void onResponse(String responseString) {
                final SignupResponse response = ParseManager.parse(responseString, SignupResponse.class);
                switch (response.getStatus()) {
                    case 0:
                    case 2:
                        // Statuses 0 and 2 show the server's message and leave the form open for
                        // correction.
                        Globals.showAlert(AddClientActivity.this, "", response.message);
                        break;
                    case 1:
                        new CustomDialog(AddClientActivity.this)
                                .message("Successfully Created")
                                .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                                    @Override
                                    public void positiveButtonClick(CustomDialog dialog) {
                                        // The result is set before finish so the caller's
                                        // onActivityResult sees RESULT_OK.
                                        AddClientActivity.this.setResult(RESULT_OK);
                                        AddClientActivity.this.finish();
                                    }
                                }).show();
                        break;
                }
            }
        });
    }

    /**
     * The clicked view is cast to EditText and receives the chosen date, so this handler must be
     * attached to an EditText. The picker opens on today's date.
     */
    public void dateOfBirth(final View view) {
        Utils.log(this, "dateOfBirth().");
        final EditText dpTv = (EditText) view;
        final Calendar instance = Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence +1: picking 5 March 2001 gives monthOfYear 2
                // and the text "03/05/2001".
                dpTv.setText(String.format("%02d", monthOfYear + 1) + "/"
                        + String.format("%02d", dayOfMonth) + "/" + year);
            }
        }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));

        // Caps the picker at the current time so a birth date cannot be in the future.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        dialog.show();
    }
}
