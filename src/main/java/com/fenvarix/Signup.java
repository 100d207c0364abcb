/*
 * Reads five fields and checks that none is empty and that a salon is stored from an earlier
 * login. Only then does it send the client sign-up request. The reply's message is shown either
 * way, through showFinishAlert when the status is 1 and a plain alert otherwise.
 */
package com.fenvarix;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cybetor.models.RequestSignUp;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;

/**
 * Sign-up from the login screen: registers the person as a client of the salon this device last
 * logged in to, through the app's client sign-up request, and shows the server's answer.
 */
public class Signup extends BaseActivity {

    EditText firstName, lastName, email, mobile, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitleText(getString(R.string.sign_up));
        firstName = bindEdit(R.id.et_fname);
        lastName = bindEdit(R.id.et_lname);
        email = bindEdit(R.id.et_email);
        mobile = bindEdit(R.id.et_mobile_no);
        password = bindEdit(R.id.et_pwd);
        findViewById(R.id.submit_btn).setOnClickListener(v -> signUp());
    }

    void signUp() {
        // The first empty field stops the sign-up with one snackbar. No other checks, such as the
        // email's format, are made here.
        for (EditText field : new EditText[]{firstName, lastName, email, mobile, password}) {
            if (TextUtils.isEmpty(field.getText())) {
                showSnackBar("Fields should not be empty");
                return;
            }
        }
        // With no stored salon, the request is never sent.
        if (UserManager.getMySalon() == null) {
            showAlert("Log in once on this device so that the salon is known.");
            return;
        }
        // Only the email, names, mobile number and password come from the form; the other
        // constructor arguments are sent as empty strings or zeros.
        RequestSignUp request = new RequestSignUp("", 0, email.getText().toString(), 0, firstName.getText().toString(), "", "",
                lastName.getText().toString(), mobile.getText().toString(), password.getText().toString(), 0, 0, "");
        new RequestManager(this, true, true).getSighUpResponse(request, responseString -> {
            SignupResponse response = ParseManager.parse(responseString, SignupResponse.class);
            // Status 1 is success; any other value shows the server's message and leaves the form
            // open for another try.
            if (response.getStatus() == 1) {
                showFinishAlert(response.message);
            } else {
                showAlert(response.message);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.signup;
    }
}
