/*
 * Changes the password: three fields take the current, new and confirm values, the submit button
 * checks them, and ChangePwd posts the change to the server in the background. The click handler
 * stores the trimmed inputs in the activity's fields, and the task reads them later, so they must
 * be set before execute. The outcome is a success alert through showAlertAndGoBack or an error
 * alert with the server's message.
 */
package com.fenvarix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cybetor.utils.Globals;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettings extends BaseActivity {

    EditText mCurrent_Pwd, mNew_Pwd, mConfirm_Pwd;
    Button mSubmit;
    Context ctx;

    /**
     * Trimmed inputs. The submit handler writes them and ChangePwd's background thread reads them.
     */
    String current_pwd, new_pwd, confirm_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = MySettings.this;

        setActionBarTitleText(getString(R.string.settings));

        mCurrent_Pwd = (EditText) findViewById(R.id.current_pwd);
        mNew_Pwd = (EditText) findViewById(R.id.new_pwd);
        mConfirm_Pwd = (EditText) findViewById(R.id.confirm_pwd);
        mSubmit = (Button) findViewById(R.id.submit_btn);


        // Each watcher clears its field's error as soon as the text changes, so an old error does
        // not linger while the user corrects the value.
        mCurrent_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mCurrent_Pwd.setError(null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mNew_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mNew_Pwd.setError(null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mConfirm_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mConfirm_Pwd.setError(null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Values are trimmed, so spaces around them are neither checked nor sent. For
                // example, " abc " is submitted as "abc".
                current_pwd = mCurrent_Pwd.getText().toString().trim();
                new_pwd = mNew_Pwd.getText().toString().trim();
                confirm_pwd = mConfirm_Pwd.getText().toString().trim();

                // The empty checks run in field order and stop at the first empty field, so only
                // that field shows an error.
                if (current_pwd.length() == 0) {
                    mCurrent_Pwd.setError("Please enter current password");
                    return;
                }
                if (new_pwd.length() == 0) {
                    mNew_Pwd.setError("Please enter new password");
                    return;
                }
                if (confirm_pwd.length() == 0) {
                    mConfirm_Pwd.setError("Please enter confirm password");
                    return;
                }
                if (current_pwd.length() > 0) {

                    // The same-password test ignores case, so current "Secret1" with new "secret1"
                    // is rejected. The confirm match below is case-sensitive, so new "abc" with
                    // confirm "ABC" gives the mismatch toast.
                    if (current_pwd.equalsIgnoreCase(new_pwd)) {
                        mNew_Pwd.setError("Previous password and current password should not be same");
                        showToast("Previous password and current password should not be same");
                    } else {
                        if (new_pwd.equals(confirm_pwd)) {
                            new ChangePwd().execute();
                        } else {
                            showToast("Mismatch between new password and confirm password");
                        }
                    }
                }
            }
        });


    }

    /**
     * Names my_settings as this screen's layout. The fields looked up in onCreate come from it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.my_settings;
    }

    class ChangePwd extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> datahash = new HashMap<String, String>();
            datahash.put("current_password", current_pwd);
            datahash.put("new_password", new_pwd);

            // The staff id from preferences is appended to the STAFF_SETTINGS URL. Only the two
            // password values go in the body.
            String json = ServerMethod.postParams(Globals.STAFF_SETTINGS + Globals.loadPreferences(ctx, "staff_id"), datahash);

            Globals.Log("change pwd res:" + json);

            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                // Both branches read msg. If msg is missing, or the response is not JSON, the
                // catch shows the generic retry alert instead.
                JSONObject jobj = new JSONObject(result);
                String status = jobj.getString("status");

                if (status.equalsIgnoreCase("true")) {
                    String msg = jobj.getString("msg");
                    Globals.showAlertAndGoBack(ctx, Globals.appName(), msg);
                } else {
                    String msg = jobj.getString("msg");
                    Globals.showAlert(ctx, "Error", msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "Error", "Please try again later");
            }
        }
    }
}
