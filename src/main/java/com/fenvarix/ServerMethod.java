/*
 * Blocking HTTP helpers that send a request to the app's server and return the response body as a
 * String, with "" on most failures. getSourceCode, postParams and postBody use HttpURLConnection;
 * postNote, postBeforeAfter, modifyHours, postProfileData and the form variant of
 * makeServiceCallWithPostParams use the Apache HttpClient with form or multipart entities. The
 * endpoint wrappers (postContactUSDetails, postLogin, getApptList, getServices) fill a parameter
 * map and pass it to postParams, which form-encodes it through getPostData. The two
 * makeServiceCall families run a request in an AsyncTask behind an optional progress dialog and
 * hand the result to a ServiceResponseListener on the main thread. Android refuses network calls
 * on its main thread, so the blocking methods must be called from a background thread.
 */
package com.fenvarix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.cybetor.constants.Constants;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.customviews.CustomProgressDialog;
import com.fenvarix.interfaces.ServiceResponseListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ServerMethod {

	/**
	 * It has a return type, so it is an ordinary instance method, not a constructor. It ignores
	 * its argument and returns true.
	 */
	public boolean ServerMethod(Context context){

		return true;
	}
	/**
	 * This method returns Source code of the webPage as String 
	 * @param webUrl - webPage Url
	 * @return - Source code of the webpage
	 */
	public static String getSourceCode(String webUrl){
		String response= "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(webUrl);
			conn = (HttpURLConnection) url.openConnection();
			// The request is a POST with no body, so any parameters must already be in webUrl.
			conn.setRequestMethod("POST");
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				try {
					String line;
					while ((line = br.readLine()) != null) {
						// Lines are joined without separators, so a body of "a\nb" comes back as
						// "ab".
						response += line;
					}
				} finally {
					br.close();
				}
			} else {
				response = "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException returns whatever was read so far: "" if it failed before reading,
			// partial text if it failed mid-body.
			return response;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// The request URL is logged only when no IOException was thrown.
		Utils.log(null, "requestURL :" + webUrl);
		return response;
	}

	// Copy of the params with the password hidden, for logging
	private static HashMap<String, String> paramsForLog(HashMap<String, String> params) {
		if (params == null || !params.containsKey("password")) {
			return params;
		}
		HashMap<String, String> copy = new HashMap<String, String>(params);
		copy.put("password", "****");
		return copy;
	}

	/**
	 * Form-encodes postDataParams as the request body and returns the concatenated 200 response
	 * body, or "" on another status or on any exception.
	 */
	public static String postParams(String urlString, HashMap<String, String> postDataParams) {
		HashMap<String, String> loggableParams = paramsForLog(postDataParams);
		Globals.Log("post url: " + urlString);
		Globals.Log("post params: " + loggableParams);
		URL url;
		String response = "";
		HttpURLConnection conn = null;
		try {
			url = new URL(urlString);

			conn = (HttpURLConnection) url.openConnection();
			// Connect and read each wait up to 60 seconds, four times the limit postBody uses.
			conn.setReadTimeout(60000);
			conn.setConnectTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);


			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			// The body must be fully written and the streams closed before getResponseCode sends
			// the request and waits for the reply.
			writer.write(getPostData(postDataParams));
			writer.flush();
			writer.close();
			os.close();

			int responseCode=conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String line;
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				try {
					while((line = br.readLine()) != null) {
						response += line;
					}
				} finally {
					br.close();
				}
			}
			else {
				response = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		Utils.log(null, "requestURL : " + urlString);
		Utils.log(null, "postDataParams.toString() : " + loggableParams.toString());
		Utils.log(null, "response : " + response);
		// Only the masked copy of the parameters reaches the logs.
		Utils.logWsDetails(urlString, loggableParams, response);
		return response;
	}

	/**
	 * Sends strJsonBody as a UTF-8 JSON request body with 15-second timeouts. It returns the
	 * joined 200 response body, or "" on another status or any exception.
	 */
	public static String postBody(String requestUrl, String strJsonBody) {
		String response="";
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(requestUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(15000 /* milliseconds */);
			urlConnection.setConnectTimeout(15000 /* milliseconds */);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			byte[] bytes = strJsonBody.getBytes("UTF-8");
			OutputStream os = urlConnection.getOutputStream();
			os.write(bytes);
			os.close();
			int responseCode=urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String line;
				BufferedReader br=new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				try {
					while ((line=br.readLine()) != null) {
						response+=line;
					}
				} finally {
					br.close();
				}
			}
			else {
				response="";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return response;
	}


	/**
	 * Multipart upload of a note. image is added only when file is not null, and client_id and
	 * slc_id only when isEditNote is true.
	 */
	public static String postNote(String url, String noteName, String note, File file, boolean isEditNote, String cId, String noteId) {
		String sResponse = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			multipartEntity.addPart("note_name", new StringBody((noteName)));
			multipartEntity.addPart("note", new StringBody(note));

			if (file != null)
				multipartEntity.addPart("image", new FileBody(file));

			if (isEditNote) {
				multipartEntity.addPart("client_id", new StringBody((cId)));
				multipartEntity.addPart("slc_id", new StringBody(noteId));
			}
			httpPost.setEntity(multipartEntity);
			// If execute throws, httpResponse stays null, so the getEntity call below throws, its
			// catch takes it, and sResponse stays "".
			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpPost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				sResponse = EntityUtils.toString(httpResponse.getEntity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This logs the entity object's toString, not the field values.
			Globals.Log("Add note params: " + multipartEntity.toString());
			return sResponse;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * Uploads one file as the "staff_image" multipart part and returns the response body, or "" if
	 * the request or the read fails.
	 */
	public static String postBeforeAfter(String url, File file) {
		String sResponse = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		multipartEntity.addPart("staff_image", new FileBody(file));
		httpPost.setEntity(multipartEntity);
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			sResponse = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The upload has no form fields, so an empty map is what gets logged with the response.
		HashMap<String, String> postParams = new HashMap<String, String>();
		Utils.logWsDetails(url, postParams, sResponse);

		return sResponse;
	}

	/**
	 * Adds, updates or deletes one staff working-hours entry and returns the response body, with a
	 * trailing newline per line, or "" on any exception.
	 */
	public static String modifyHours(Context context, String staffId, String timingId,
									 String selDay, String fromTime, String toTime,
									 String status) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = null;
		String dayNum = "1";

		// Substrings are tested in order Monday to Sunday, ignoring case. Example: "Thursday"
		// contains "thu", so dayNum is "4". A name matching none keeps the default "1".
		if (selDay.toLowerCase().contains("mon"))
			dayNum = "1";
		else if (selDay.toLowerCase().contains("tue"))
			dayNum = "2";
		else if (selDay.toLowerCase().contains("wed"))
			dayNum = "3";
		else if (selDay.toLowerCase().contains("thu"))
			dayNum = "4";
		else if (selDay.toLowerCase().contains("fri"))
			dayNum = "5";
		else if (selDay.toLowerCase().contains("sat"))
			dayNum = "6";
		else if (selDay.toLowerCase().contains("sun"))
			dayNum = "7";

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("start_time", fromTime));
			nameValuePairs.add(new BasicNameValuePair("end_time", toTime));

			// status is compared case-sensitively. "Add" posts to the add URL with staffId,
			// "Update" to the edit URL with timingId, and both send the day. Any other value
			// deletes by timingId and sends only start_time and end_time.
			if (status.equals("Add")) {
				post = new HttpPost(Globals.STAFF_HOURS_ADD + staffId);
				nameValuePairs.add(new BasicNameValuePair("day", dayNum));
			} else if (status.equals("Update")) {
				post = new HttpPost(Globals.STAFF_HOURS_EDIT + timingId);
				nameValuePairs.add(new BasicNameValuePair("day", dayNum));
			} else
				post = new HttpPost(Globals.STAFF_HOURS_DELETE + timingId);

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			InputStream is = response.getEntity().getContent();
			return generateString(is);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Unlike the HttpURLConnection helpers, each line is kept with a trailing "\n", so a body of
	 * "ok" returns "ok\n". A read error returns the lines already read, and the stream is closed
	 * either way.
	 */
	public static String generateString(InputStream stream) {

		InputStreamReader reader = new InputStreamReader(stream);
		BufferedReader buffer = new BufferedReader(reader);
		String sResponse = "";
		StringBuilder bui = new StringBuilder();
		try {
			while ((sResponse = buffer.readLine()) != null) {
				bui.append(sResponse + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bui.toString();
	}

	/**
	 * Multipart profile update. Each productN_name part is sent only together with its productN
	 * file, so a title whose file is null is dropped. name, email, designation, description and
	 * image are always added.
	 */
	public static String postProfileData(String url, String sName, String sEmailId, String sDesig, String sDesc,
			String sProTitle1, File fileProd1, String sProTitle2, File fileProd2, String sProTitle3, File fileProd3,
			String sProTitle4, File fileProd4, File fileImage) {
		String sResponse = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			multipartEntity.addPart("name", new StringBody(sName));
			multipartEntity.addPart("email", new StringBody(sEmailId));
			multipartEntity.addPart("designation", new StringBody(sDesig));
			multipartEntity.addPart("description", new StringBody(sDesc));
			if (fileProd1 != null) {
				multipartEntity.addPart("product1_name", new StringBody(sProTitle1));
				multipartEntity.addPart("product1", new FileBody(fileProd1));
			}

			if (fileProd2 != null) {
				multipartEntity.addPart("product2_name", new StringBody(sProTitle2));
				multipartEntity.addPart("product2", new FileBody(fileProd2));
			}

			if (fileProd3 != null) {
				multipartEntity.addPart("product3_name", new StringBody(sProTitle3));
				multipartEntity.addPart("product3", new FileBody(fileProd3));
			}

			if (fileProd4 != null) {
				multipartEntity.addPart("product4_name", new StringBody(sProTitle4));
				multipartEntity.addPart("product4", new FileBody(fileProd4));
			}

			multipartEntity.addPart("image", new FileBody(fileImage));
			httpPost.setEntity(multipartEntity);

			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpPost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				sResponse = EntityUtils.toString(httpResponse.getEntity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return sResponse;
	}

	/**
	 * Joins entries as key=value pairs separated by "&", URL-encoding both sides in UTF-8.
	 * Example: {a="1 2"} gives "a=1+2". The pair order follows HashMap iteration, not insertion
	 * order, and an empty map gives "".
	 */
	public static String getPostData(HashMap<String,String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for(Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	public static String postContactUSDetails(Context context, String url, String userName, String userEmailId, String userPhNum, String userEmailZip) {
		HashMap<String, String> postDataParams = new HashMap<String, String>();
		postDataParams.put("user_name", userName);
		postDataParams.put("user_email", userEmailId);
		postDataParams.put("user_phone", userPhNum);
		postDataParams.put("user_zip", userEmailZip);
		// user_mac is always sent as an empty string.
		postDataParams.put("user_mac", "");

		return postParams(url, postDataParams);
	}

    public static String postLogin(Context context, String url, String email, String password, String salonId) {
        Utils.log(context, "url : " + url);
        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("email", email);
        postDataParams.put("password", password);
        postDataParams.put("salon_code", salonId);
        postDataParams.put("device_type", "Android");
		// The push token comes from saved preferences, so a token that was never saved is sent as
		// whatever loadPreferences returns for a missing key.
		postDataParams.put("push_token", Globals.loadPreferences(context, "push_token"));
		// The flag is "1" only when the logged-in salon matches the master salon.
		if(Constants.Salons.MASTER.isMatchesLoggedInSalon()){
			postDataParams.put("is_login_master_staff_app", "1");	
		} else{
			postDataParams.put("is_login_master_staff_app", "0");
		}
        // The masked copy is only logged; postParams receives the original map with the real
        // password.
        HashMap<String, String> loggableParams = paramsForLog(postDataParams);
        System.out.println("login url: "+url);
        System.out.println("login values: "+loggableParams.toString());
        Utils.log(context, "Params : " + new Gson().toJson(loggableParams));
        Utils.logPostmanBulkEditFormat(loggableParams);
        return postParams(url, postDataParams);
    }

	/**
	 * salon_id always comes from Globals.SALON_ID. specific_date is added only for the grid view.
	 */
	public static String getApptList(String url, String salonCode,
			String appDate, boolean isApptListGridView) {
		HashMap<String, String> postDataParams = new HashMap<String, String>();
		postDataParams.put("salon_id", Globals.SALON_ID);
		if(isApptListGridView)
			postDataParams.put("specific_date", appDate);
		return postParams(url, postDataParams);
	}

	public static String getServices(String url, String salonId, String staffId) {
		HashMap<String, String> postDataParams = new HashMap<String, String>();
		postDataParams.put("salon_id", salonId);
		postDataParams.put("staff_id", staffId);
		return postParams(url, postDataParams);
	}

	/**
	 * Same call with the progress dialog shown.
	 */
	public static void makeServiceCallWithPostParams(final Context activityContext, final String url, final HashMap<String,String> paramsHm, final ServiceResponseListener serviceResponseListener) {
		makeServiceCallWithPostParams(activityContext, url, paramsHm, serviceResponseListener, true);
	}

	public static void makeServiceCallWithPostParams(final Context activityContext, final String url, final HashMap<String,String> paramsHm, final ServiceResponseListener serviceResponseListener, final boolean isProgressVisible) {
		// When offline, no request is made and the listener is never called. With the dialog
		// enabled, an alert is shown, which needs activityContext to be an Activity for the cast;
		// otherwise the message is only logged.
		if(Globals.haveInternet(activityContext)) {
			// onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
			// thread, so the dialog is touched only on the main thread.
			new AsyncTask<Void, Void, String>() {
				public CustomProgressDialog customProgressDialog;
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					if (activityContext != null && isProgressVisible) {
						try {
							// A failure while building or showing the dialog is swallowed, so the
							// request still goes ahead without it.
							customProgressDialog = new CustomProgressDialog(activityContext);
							customProgressDialog.show();
							customProgressDialog.setContentView(R.layout.progressdialog);
							customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected String doInBackground(Void... params) {
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost=new HttpPost(url);
					try {
						List<NameValuePair> nameValuePairs = new ArrayList<>(1);
						// A null map sends an empty form body.
						if (paramsHm != null) {
							for (Map.Entry<String, String> entry : paramsHm.entrySet()) {
								nameValuePairs.add(new BasicNameValuePair((entry.getKey()), entry.getValue()));
							}
						}
						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
						HttpResponse response = httpClient.execute(httpPost);
						InputStream is = response.getEntity().getContent();
						String result = generateString(is);
						Log.d("Server response", result);
						Utils.logWsDetails(url, nameValuePairs, result);
						return result;
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure delivers "" to the listener, so handlers must accept an
						// empty string.
						return "";
					}
				}

				@Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					if (customProgressDialog != null)
						customProgressDialog.dismiss();
					Utils.log(this, "s : " + s);
					// The listener is called on the main thread after the dialog is dismissed.
					serviceResponseListener.onServiceResponse(s);
				}
			}.execute();
		} else {
			if (isProgressVisible)
				Globals.showAlert((Activity) activityContext, activityContext.getString(R.string.alert), activityContext.getString(R.string.please_check_your_internet_connection));
			else
				Utils.log(activityContext, activityContext.getString(R.string.please_check_your_internet_connection));
		}
	}

	public static void makeServiceCallWithRawData(final Context activityContext, final String url, final String body, final ServiceResponseListener serviceResponseListener) {
		makeServiceCallWithRawData(activityContext, url, body, serviceResponseListener, true);
	}

	/**
	 * Same flow as the form variant, but the body is sent as raw JSON through postBody.
	 */
	public static void makeServiceCallWithRawData(final Context activityContext, final String url, final String body, final ServiceResponseListener serviceResponseListener, final boolean isProgressVisible) {
		if(Globals.haveInternet(activityContext)) {
			new AsyncTask<Void, Void, String>() {
				public CustomProgressDialog customProgressDialog;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					if (activityContext != null && isProgressVisible) {
						customProgressDialog = new CustomProgressDialog(activityContext);
						customProgressDialog.show();
						customProgressDialog.setContentView(R.layout.progressdialog);
						customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
				}

				@Override
				protected String doInBackground(Void... params) {
					// postBody returns "" on a non-200 status or any exception, and that ""
					// reaches the listener.
					String result = postBody(url, body);
					Log.d("Server response", result);
					Utils.logWsDetails(url, body, result);
					return result;
				}

				@Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					if (customProgressDialog != null)
						customProgressDialog.dismiss();
					Utils.log(this, "s : " + s);
					serviceResponseListener.onServiceResponse(s);
				}
			}.execute();
		} else {
			if (isProgressVisible)
				Globals.showAlert((Activity) activityContext, activityContext.getString(R.string.alert), activityContext.getString(R.string.please_check_your_internet_connection));
			else
				Utils.log(activityContext, activityContext.getString(R.string.please_check_your_internet_connection));
		}
	}
}
