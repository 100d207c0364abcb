/*
 * Forgot-password screen: it takes an email address, sends it to the server on a background task
 * behind a progress dialog, and shows the server's reply message as an alert.
 */
package com.fenvarix;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cybetor.utils.Globals;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends BaseActivity {
	Button mResetBtn;
	EditText mEmailAddr;
	Context ctx;
	String emailAddr;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;	
		setActionBarTitleText("Forgot password");
		mEmailAddr=(EditText) findViewById(R.id.email);
		mResetBtn=(Button) findViewById(R.id.resetpwd);		
		mResetBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emailAddr=mEmailAddr.getText().toString();
				// Only a zero-length entry is rejected, so an entry of spaces is still sent.
				if(emailAddr.length()==0){
					Toast.makeText(getApplicationContext(), "Please enter your email address.",Toast.LENGTH_SHORT).show();
				}
				else{
					new ForgotPwd().execute();
				}
			}
		});
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.forgot_pwd;
	}
	/**
	 * onPreExecute shows the progress dialog on the main thread, doInBackground does the request
	 * off it, and onPostExecute cancels the dialog before reading the reply.
	 */
	class ForgotPwd extends AsyncTask<Void, String, String>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd=Globals.createProgressDialog(ctx);
			pd.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			// The email is encoded as one path segment, so it reaches the server as typed.
			String url=Globals.FORGOT_PWD+Uri.encode(emailAddr);
			// getSourceCode returns "" when the status is not 200 or the request fails.
			String srcResponse=ServerMethod.getSourceCode(url);
			Log.v("jdoe", "Forgot Pwd Response:"+srcResponse);
			return srcResponse;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			JSONObject jObj;
			try {
				// An empty or non-JSON result makes this throw JSONException, which the catch only
				// logs, so the dialog closes and no alert is shown.
				jObj = new JSONObject(result);
				JSONObject fObj=jObj.getJSONObject("Forgotpassword");
				// status is compared as the string "true". On success the alert goes back from
				// this screen; on any other status the alert keeps the user here to retry.
				if(fObj.getString("status").equals("true")){
					Globals.showAlertAndGoBack(ctx, "Forgot Password", fObj.getString("message"));
				}
				else{
					Globals.showAlert(ctx, "Forgot Password", fObj.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
