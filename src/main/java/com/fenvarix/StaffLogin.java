/*
 * Staff sign-in screen. It collects a username, password and salon code, posts them to a login
 * endpoint on a background task, and on success stores the returned staff and salon profile in
 * preferences and UserManager before opening NewHomeActivity. A saved "checkbox_checked"
 * preference of "true" skips the form and goes straight to the home screen. A Facebook path reads
 * the current profile id and posts either a login or a register request, depending on which fields
 * are filled. It shares the username/password/phone fields and the result handler
 * setResultOfRegLog with the normal login. When isKindleFire returns false, onCreate also sets up
 * GCM push and a local broadcast receiver, which onStop and onDestroy try to unregister.
 */
package com.fenvarix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.LoginResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.pojos.GetReportsWsConfigVo;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;
import com.network.NetworkUtils;
import com.fenvarix.interfaces.ServiceResponseListener;
import com.fenvarix.webview.WebviewLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffLogin extends BaseActivity implements View.OnClickListener {
	/**
	 * Snapshot of the three input fields, taken on each login or Facebook attempt. The background
	 * tasks and setResultOfRegLog read these rather than the EditTexts, so they must be set before
	 * a task starts.
	 */
	String username, password, phone;
	Context ctx;
	EditText mUsername, mPassword, mPhone;
	private TextView greeting;
	AppCompatCheckBox mRemeberPwd;
	private CallbackManager callbackManager;
	/**
	 * Bundle key under which onSaveInstanceState stores pendingAction's name; onCreate reads it
	 * back.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "com.fenvarix.charles:PendingAction";
	String version = "";
	// Facebook
	private PendingAction pendingAction = PendingAction.NONE;
	List<String> permissions = new ArrayList<String>();
	String emailAddr;
	String facebookId;
	/**
	 * Selects the Facebook request in postFb. A value of 1 sends full credentials to the register
	 * endpoint; 0 sends only the email to the Facebook login endpoint.
	 */
	int isLogin = 0;
	private GCMBroadcastReceiver gcmBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Facebook SDK is initialized before CallbackManager and LoginManager are used further
		// down in onCreate.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.staff_login);
		Utils.log(this, "StaffLogin");

		ctx = StaffLogin.this;
		// GCM setup, which also registers mHandleMessageReceiver, is skipped when isKindleFire
		// returns true.
		if (!isKindleFire()) gcm(ctx);
		String checkbox_checked = Globals.loadPreferences(this, "checkbox_checked");

		// A remembered session jumps straight to the home screen. finish() does not return from
		// onCreate, so the rest of the setup still runs on this finishing activity.
		if (!TextUtils.isEmpty(checkbox_checked) &&  checkbox_checked.equals("true")) {
			startActivity(new Intent(this, NewHomeActivity.class));
			finish();
		}

		if (!isKindleFire()) {
			findViewById(R.id.help).setOnClickListener(this);
		}
		findViewById(R.id.forgot).setOnClickListener(this);
		findViewById(R.id.Signup).setOnClickListener(this);

		// Show App Version
		TextView versionName = (TextView) findViewById(R.id.version);
		try {
			// If the package lookup fails, version stays "" and the version label is left unset.
			version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (version.length() != 0) {
			versionName.setText(" V." + version);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mUsername = (EditText) findViewById(R.id.uname);
		mPassword = (EditText) findViewById(R.id.password);
		mPhone = (EditText) findViewById(R.id.phone);
		mRemeberPwd = (AppCompatCheckBox) findViewById(R.id.remember_password);

		// Reloads the credentials that setResultOfRegLog saves under loginMail, loginPassword and
		// loginCode after a successful login.
		if (checkbox_checked.equals("true")) {
			mRemeberPwd.setChecked(true);
			mUsername.setText(Globals.loadPreferences(ctx, "loginMail"));
			mPassword.setText(Globals.loadPreferences(ctx, "loginPassword"));
			mPhone.setText(Globals.loadPreferences(ctx, "loginCode"));
		} else {
			mRemeberPwd.setChecked(false);
			mUsername.setText("");
			mPassword.setText("");
			mPhone.setText("");
		}
		// Only unchecking is written immediately. A checked box is stored as "true" only when the
		// login button is pressed.
		mRemeberPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					Globals.savePreferences(ctx, "checkbox_checked", String.valueOf(isChecked));
				}
			}
		});
		// The Done key on the salon code field submits the form by simulating a click on the login
		// button.
		mPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					findViewById(R.id.login_btn).performClick();
					return true;
				}
				return false;
			}
		});

		// facebook
		callbackManager = CallbackManager.Factory.create();
		// Success, cancel and error all end in updateUI, which posts to the server only when a
		// Facebook profile id is available.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				updateUI();
				Globals.Log("Facebook Calling......");
			}

			@Override
			public void onCancel() {
				if (pendingAction != PendingAction.NONE) {
					showAlert();
					pendingAction = PendingAction.NONE;
				}
				updateUI();
			}

			@Override
			public void onError(FacebookException exception) {
				if (pendingAction != PendingAction.NONE && exception instanceof FacebookAuthorizationException) {
					showAlert();
					pendingAction = PendingAction.NONE;
				}
				updateUI();
			}

			private void showAlert() {
				new AlertDialog.Builder(StaffLogin.this)
						.setTitle(R.string.cancelled)
						.setMessage(R.string.permission_not_granted)
						.setPositiveButton(R.string.ok, null)
						.show();
			}
		});

		if (savedInstanceState != null) {
			// Restores pendingAction after recreation. valueOf throws if the stored name is not a
			// PendingAction constant.
			String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
			pendingAction = PendingAction.valueOf(name);
		}

		if (UserManager.getLoginResponse() != null) {
			Utils.log(this, "UserManager.getLoginResponse().isLogin : " + UserManager.getLoginResponse().isLogin);
		}
		// This empties all three fields after the remembered values were loaded, so the auto-login
		// check below sees empty fields.
		setDebugLoginCredentials();
		// Auto-login needs four things: the box is checked, UserManager holds a response marked
		// isLogin, and all three fields are non-empty. It then clicks the login button
		// programmatically, taking the same path as a manual tap.
		if (mRemeberPwd.isChecked() && UserManager.getLoginResponse() != null) {
			if (UserManager.getLoginResponse().isLogin) {
				if (!mUsername.getText().toString().isEmpty() && !mPassword.getText().toString().isEmpty() && !mPhone.getText().toString().isEmpty()) {
					findViewById(R.id.login_btn).performClick();
				}
			}
		}
	}

	private void setDebugLoginCredentials() {
		Utils.log(this, "Before :: if(BuildConfig.DEBUG)");
		mUsername.setText("");
		mPassword.setText("");
		mPhone.setText("");
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results so the Facebook callback registered in onCreate receives the
		// login outcome.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private enum PendingAction {
	    NONE,
	}

	private void updateUI() {
		// With no current profile, profile.getId() throws a NullPointerException that the catch
		// below swallows, so nothing is posted.
		Profile profile = Profile.getCurrentProfile();

		try {
			facebookId = profile.getId();
			username = mUsername.getText().toString();
			password = mPassword.getText().toString();
			phone = mPhone.getText().toString();
			if (facebookId != null) {
				// With username, password and code all filled, isLogin is 1 and the register
				// request is sent. With only the username filled, isLogin is 0 and the
				// login-by-email request is sent. An empty username shows a toast instead.
				if (username.length() > 0 && password.length() > 0 && phone.length() > 0) {
					isLogin = 1;
					new postFb().execute();
				} else if (username.length() > 0) {
					isLogin = 0;
					new postFb().execute();
				} else {
					Toast.makeText(getApplicationContext(), "Please enter username/email", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Facebook login session each time the activity stops.
		LoginManager.getInstance().logOut();
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// The receiver is only registered once GCM setup has run
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Signup:
		  startActivity(new Intent(this, Signup.class));
		      break;
		case R.id.forgot:
			forgot();
			break;
		case R.id.help:
			support();
			break;
		case R.id.login_btn:
			username = mUsername.getText().toString();
			password = mPassword.getText().toString();
			phone = mPhone.getText().toString();

			// The checkbox choice is saved before validation, so it is stored even when the fields
			// are incomplete and no request is sent.
			if (mRemeberPwd.isChecked()) {
				Globals.savePreferences(ctx, "checkbox_checked", "true");
			}else {
				Globals.savePreferences(ctx, "checkbox_checked", "false");
			}

			// All three fields must contain non-whitespace text, but the untrimmed values are what
			// get sent.
			if (username.trim().length() != 0 && password.trim().length() != 0 && phone.trim().length() != 0) {
				Utils.disableMultipleClicks(findViewById(R.id.login_btn));
				// THREAD_POOL_EXECUTOR lets Login run alongside other AsyncTasks instead of
				// queuing on the default serial executor.
				new Login().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				hideKeyboard(mPhone);
			} else {
				Toast.makeText(getApplicationContext(), "Please enter all details", Toast.LENGTH_SHORT).show();
			}
			break;
			case R.id.saloncloud:
				loadUrlInWebView("Saloncloudsplus", Globals.SERVER_URL);
				break;
		}
	}

	/**
	 * Background Facebook request. The endpoint URL is the base constant with facebookId appended,
	 * and the push token is read from preferences.
	 */
	class postFb extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String res = "";
			if (isLogin == 0) {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("email", username);
				hashmap.put("device_type", "Android");
				hashmap.put("push_token", Globals.loadPreferences(ctx, "push_token"));
				res = ServerMethod.postParams(Globals.STAFF_FB_LOGIN + facebookId, hashmap);
			} else {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("email", username);
				hashmap.put("password", password);
				hashmap.put("salon_code", phone);
				hashmap.put("device_type", "Android");
				hashmap.put("push_token", Globals.loadPreferences(ctx, "push_token"));
				res = ServerMethod.postParams(Globals.STAFF_FB_REGISTER + facebookId, hashmap);
			}
			return res;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {
				JSONObject jobj = new JSONObject(result);
				// getBoolean accepts a JSON boolean or a "true"/"false" string. A false status
				// sets isLogin to 1, so the next Facebook attempt uses the register request with
				// full details.
				if (jobj.getBoolean("status")) {
					setResultOfRegLog(result, true);
				} else {
					isLogin = 1;
					Globals.showAlert(ctx, "", "Please enter all valid details for facebook registration");
				}
			} catch (JSONException e) {
				// Also reached when the response is empty or not JSON, since new JSONObject("")
				// throws.
				e.printStackTrace();
				Globals.showAlert(ctx, "", "Error occured. Please try again later.");
			}
		}
	}

	void forgot() {
		Intent settingsCustomIntent = new Intent(this, ResetPassword.class);
		startActivity(settingsCustomIntent);
	}

	void support() {
			loadUrlInWebView("Support", Globals.STYLIST_SUPPORT);
	}

	void loadUrlInWebView(String title, String url) {
		Intent settingsCustomIntent = new Intent(this, WebviewLoad.class);
		settingsCustomIntent.putExtra("title", title);
		settingsCustomIntent.putExtra("url", url);
		startActivity(settingsCustomIntent);
	}

	/**
	 * Credential login: posts username, password and salon code to STAFF_LOGIN off the main
	 * thread.
	 */
	class Login extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String res = ServerMethod.postLogin(ctx, Globals.STAFF_LOGIN, username, password, phone);
			return res;
		}

		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The result is handled only while the progress dialog is still showing and the
			// activity is not destroyed; otherwise the response is dropped. isDestroyed needs API
			// 17, hence the RequiresApi annotation.
			if (pd != null && pd.isShowing()) {
				if (!isDestroyed()) {
					pd.cancel();
					setResultOfRegLog(result, false);
				}
			}
		}
	}

	/**
	 * Shared result handler for both login paths, with three outcomes. A response that is empty or
	 * lacks "status" shows an error; status "false" shows the server's msg; status "true" stores
	 * the profile and moves on. isFb chooses which error is shown in the first case.
	 */
	void setResultOfRegLog(String result, boolean isFb) {
		if (result.length() == 0 || !result.contains("status")) {
			// On the Facebook path the alert text comes from the "Msg" key. An empty or non-JSON
			// result throws here and is only logged, so no alert appears.
			if (isFb) {
				try {
					JSONObject jobj = new JSONObject(result);
					Globals.showAlert(ctx, "Error", jobj.getString("Msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// The credential path tells a missing connection apart from a server-side failure.
				if (!NetworkUtils.isInternetAvailable(this)) {
					Globals.showAlert(this, getString(R.string.alert), getString(R.string.please_check_your_internet_connection));
				} else {
					Globals.showAlert(ctx, "Error", "Please try again later");
				}
			}
		} else {
			try {
				JSONObject jobj = new JSONObject(result);
				String s = jobj.getString("status");
				// Status is compared as a string, and getString converts a JSON boolean true to
				// "true", so both forms match.
				if (s.equalsIgnoreCase("false")) {
					// A failed response that carries base_url switches servers. SERVER_URL is
					// replaced and refreshUrls runs before the message is shown, so later requests
					// go to the new host.
					if (result.contains("base_url")) {
						Globals.SERVER_URL = jobj.getString("base_url");
						Globals.refreshUrls();
						Globals.showAlert(ctx, "Error", jobj.getString("msg"));
					} else {
						Globals.showAlert(ctx, "Error", jobj.getString("msg"));
					}
				} else if(s.equalsIgnoreCase("true")) {
					// Credentials are saved on every success regardless of the checkbox. onCreate
					// only loads them back when checkbox_checked is "true".
					Globals.savePreferences(ctx,"loginMail",username);
					Globals.savePreferences(ctx,"loginPassword",password);
					Globals.savePreferences(ctx,"loginCode",phone);

					// Each getString throws JSONException if its key is absent. That stops storing
					// partway and shows the snackbar, while keys already written stay saved.
					Globals.savePreferences(ctx, "salon_id", jobj.getString("salon_id"));
					Globals.savePreferences(ctx, "staff_id",jobj.getString("staff_id"));
					Globals.savePreferences(ctx, "name",jobj.getString("name"));
					Globals.savePreferences(ctx, "designation",jobj.getString("designation"));
					Globals.savePreferences(ctx, "image",jobj.getString("image"));
					Globals.savePreferences(ctx, "description",jobj.getString("description"));
					Globals.savePreferences(ctx, "show_clients",jobj.getString("show_clients"));
					Globals.savePreferences(ctx, "product1_name",jobj.getString("product1_name"));
					Globals.savePreferences(ctx, "product1",jobj.getString("product1"));
					Globals.savePreferences(ctx, "product2_name",jobj.getString("product2_name"));
					Globals.savePreferences(ctx, "product2",jobj.getString("product2"));
					Globals.savePreferences(ctx, "product3_name",jobj.getString("product3_name"));
					Globals.savePreferences(ctx, "product3",jobj.getString("product3"));
					Globals.savePreferences(ctx, "product4_name",jobj.getString("product4_name"));
					Globals.savePreferences(ctx, "product4",jobj.getString("product4"));
					Globals.savePreferences(ctx, "email",jobj.getString("email"));
					Globals.savePreferences(ctx, "timing_id",jobj.getString("timing_id"));
					Globals.savePreferences(ctx, "days",jobj.getString("days"));
					Globals.savePreferences(ctx, "hours",jobj.getString("hours"));
					Globals.savePreferences(ctx, "stylistdata", jobj.getJSONArray("stylists_list").toString());
					Globals.savePreferences(ctx, "staff_edit",jobj.getString("update_staff_access"));
					Globals.savePreferences(ctx, "new_reports_url",jobj.getString("new_reports_url"));
					Globals.savePreferences(ctx, "server_url",jobj.getString("server_url"));

					LoginResponse loginResponse = ParseManager.parseLoginResponse(result);
					// Marking the stored response isLogin is what onCreate's auto-login check
					// looks for on a later launch.
					loginResponse.isLogin = true;
					UserManager.setLoginResponse(loginResponse, true);

					Utils.log(this, "UserManager.getMySalon().isDynamicIntegration() : " + UserManager.getMySalon().isDynamicIntegration());
					// A dynamic integration's report screens take their tabs and paths from the reports config.
					if (UserManager.getMySalon().isDynamicIntegration()) {
						HashMap<String, String> salon = new HashMap<>();
						salon.put("salon_id", UserManager.getMySalon().salonId);
						// The reports config is stored only when its status is true; a failed
						// fetch leaves any earlier value in place.
						new RequestManager(this, false, false).makeServiceCallWithHashMap(Config.getNewReportsPrefixUrl(this) + Config.getReportsWsConfigSuffixUrl(), salon, config -> {
							GetReportsWsConfigVo vo = ParseManager.parse(config, GetReportsWsConfigVo.class);
							if (vo.getStatus()) UserManager.getInstance().setGetReportsWsConfigVo(vo);
						});
					}
					// Navigation waits for the salon information response. A missing or unreadable
					// logo_url still navigates, saving an empty logo URL.
					ServerMethod.makeServiceCallWithPostParams(this, Config.getSalonInformationUrl(UserManager.getMySalon().salonId), null, new ServiceResponseListener() {
						@Override
						public void onServiceResponse(String response) {
							String logoUrl = "";
							try {
								logoUrl = new JSONObject(response).getString("logo_url");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Utils.setSalonImageUrl(StaffLogin.this, logoUrl);
							navigateToHomeActivity();
						}
					});


				}
			} catch (JSONException e) {
				e.printStackTrace();
				showSnackBar("Error! Please try again");
			}
		}
	}

	private void navigateToHomeActivity() {
		Intent it = new Intent(this, NewHomeActivity.class);
		// finish() removes the login screen from the back stack, so Back from the home screen does
		// not return here.
		startActivity(it);
		finish();
	}

	/**
	 * isKindleFire tells whether the device manufacturer is Amazon
	 **/
	public static boolean isKindleFire() {
		// Compares Build.MANUFACTURER exactly and case-sensitively against a fixed string.
		return (("Amazon").equals(Build.MANUFACTURER));
	}

	private void gcm(Context ctx) {
		try {
			// checkDevice and checkManifest throw when the device or manifest cannot use GCM. The
			// outer catch then skips the receiver registration and the token request entirely.
			GCMRegistrar.checkDevice(ctx);
			GCMRegistrar.checkManifest(ctx);
			// Registered with a package-specific action; onStop and onDestroy both try to
			// unregister it.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.fenvarix.charles.StaffLogin"));
				try {
					registerDefaultGCMBroadcastReceiver(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			Utils.log(this, "GCMRegistrar.getRegistrationId(ctx) : " + GCMRegistrar.getRegistrationId(ctx));
			// A registration id is requested only when none is stored. Otherwise the code just
			// logs whether the server side is registered too.
			if (TextUtils.isEmpty(GCMRegistrar.getRegistrationId(ctx))) {
				GCMRegistrar.register(ctx, "YOUR_GCM_SENDER_ID");
			} else {
				if (GCMRegistrar.isRegisteredOnServer(ctx)) {
					Log.d(Globals.appName(), "GCM Display Message : Already registered");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Registers the push receiver dynamically for the RECEIVE and REGISTRATION actions, limited to
	 * this app's package category. It then requests a token if none is stored.
	 */
	private  void registerDefaultGCMBroadcastReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.google.android.c2dm.intent.RECEIVE");
		filter.addAction("com.google.android.c2dm.intent.REGISTRATION");
		filter.addCategory(context.getPackageName());

		gcmBroadcastReceiver = new WacDefaultGcmBroadcastReceiver();
		String storedPushToken = null;

		try {
			context.registerReceiver(gcmBroadcastReceiver, filter);

			storedPushToken = GCMRegistrar.getRegistrationId(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Utils.log(context, "TOKEN :: SpaHom :: storedPushToken :" + storedPushToken);
		if (TextUtils.isEmpty(storedPushToken)) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
		}
	}
	private void unRegisterDefaultGCMBroadcastReceiver(Context context) {
		if (gcmBroadcastReceiver != null) {
			context.unregisterReceiver(gcmBroadcastReceiver);
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "message" extra without using it further.
			intent.getExtras().getString("message");
		}
	};

	/**
	 * Cancelled in onDestroy when non-null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// GCM cleanup is guarded by the same isKindleFire check as the setup in onCreate.
		if (!isKindleFire()) {
			try {
				if (mRegisterTask != null) {
					mRegisterTask.cancel(true);
				}
				// Unregister Push Notification
				GCMRegistrar.onDestroy(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// The receiver is only registered once GCM setup has run
			e.printStackTrace();
		}
	}




}
