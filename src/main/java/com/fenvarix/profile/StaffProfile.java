/*
 * Shows a staff member's profile from values saved in preferences: name, designation, photo, bio,
 * four product images, and working days and hours. A segmented control switches one details area
 * between the HTML bio, the product image row, and the days and hours side by side. The header
 * edit button opens StaffHours with the saved days and hours. getServices fetches the staff
 * member's services from the server and writes them, one per line, into the same details area.
 */
package com.fenvarix.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffProfile extends BaseActivity {


	ImageLoader imageLoader;
	ImageView  headerEdit,headerRefresh;
	ImageView staffprofile,product1,product2,product3,product4;
	/**
	 * Read from preferences once in onCreate and then used by the tab listener and the edit
	 * button.
	 */
	String staffnameStr,staffdesgStr,staffBioStr,staffservicesStr, staffhoursStr,staffdaysStr;
	String prodname1,prodname2,prodname3,prodname4,producturl1,producturl2,producturl3,producturl4;
	TextView staffName,staffDesignation,staffDetailsTitle,staffDetails,staffHours;
	SegmentedGroup segmentedGroup;
	LinearLayout productsLayout;
	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setActionBarTitleText("My Profile");		
		setRightSideElement(3);	
		 headerRefresh = getImageView2();
	     headerEdit = getImageView();
		imageLoader = new ImageLoader(ctx);
		staffprofile = (CircleImageView) findViewById(R.id.profile_pic);
		product1 = (ImageView) findViewById(R.id.prod_image1);
		product2 = (ImageView) findViewById(R.id.prod_image2);
		product3 = (ImageView) findViewById(R.id.prod_image3);
		product4 = (ImageView) findViewById(R.id.prod_image4);
		staffName = (TextView) findViewById(R.id.staff_name);
		staffDesignation = (TextView) findViewById(R.id.staff_designation);
		staffDetailsTitle = (TextView) findViewById(R.id.detailsTitle);
		staffDetails = (TextView) findViewById(R.id.details);
		staffHours = (TextView) findViewById(R.id.staff_hours);
		productsLayout = (LinearLayout) findViewById(R.id.products_layout);
		

		staffnameStr = Globals.loadPreferences(ctx, "name");
		staffdesgStr = Globals.loadPreferences(ctx, "designation");
		staffBioStr = Globals.loadPreferences(ctx, "description");
		staffhoursStr = Globals.loadPreferences(ctx, "hours");
		staffdaysStr = Globals.loadPreferences(ctx, "days");

		prodname1 = Globals.loadPreferences(ctx, "product1_name");
		prodname2 = Globals.loadPreferences(ctx, "product2_name");
		prodname3 = Globals.loadPreferences(ctx, "product3_name");
		prodname4 = Globals.loadPreferences(ctx, "product4_name");

		imageLoader.DisplayImage(Globals.loadPreferences(ctx, "image"), staffprofile);
		staffName.setText(staffnameStr);	
		staffDesignation.setText(staffdesgStr);

		producturl1 = Globals.loadPreferences(ctx, "product1");
		producturl2 = Globals.loadPreferences(ctx, "product2");
		producturl3 = Globals.loadPreferences(ctx, "product3");
		producturl4 = Globals.loadPreferences(ctx, "product4");

		// Each product image is requested only when its saved URL is non-blank; otherwise that
		// ImageView is left untouched.
		if (producturl1.trim().length() != 0) {
			imageLoader.DisplayImage(producturl1, product1);
		}
		if (producturl2.trim().length() != 0) {
			imageLoader.DisplayImage(producturl2, product2);
		}

		if (producturl3.trim().length() != 0) {
			imageLoader.DisplayImage(producturl3, product3);							
		}

		if (producturl4.trim().length() != 0) {
			imageLoader.DisplayImage(producturl4, product4);							
		}

		segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedcontrol);
		segmentedGroup.setTintColor(Color.WHITE, Color.BLACK);
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The products row is hidden first and shown again only for the Products tab.
				productsLayout.setVisibility(View.GONE);
				switch(checkedId){
				case R.id.seg_bio:
					staffDetailsTitle.setText("Bio");
					// The bio is stored as HTML and rendered as styled text.
					staffDetails.setText(Html.fromHtml(staffBioStr));
					staffHours.setText("");
					break;
				case R.id.seg_product:

					staffDetailsTitle.setText("Products");
					staffDetails.setText("");
					staffHours.setText("");
					productsLayout.setVisibility(View.VISIBLE);
					break;
				case R.id.seg_hours:
					staffDetailsTitle.setText("Hours");
					// Days and hours fill two views side by side, one entry per line, so line n of
					// each belongs to the same timing.
					staffDetails.setText(staffdaysStr);
					staffHours.setText(staffhoursStr);
					break;
				}	        	
			}
		});

		headerEdit.setImageResource(R.drawable.edit_btn);

		headerEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// StaffHours starts in Add mode; it gets the saved days and hours so that Update and
				// Delete offer them (login keeps them comma-separated, StaffHours one per line).
				startActivity(new Intent(StaffProfile.this,StaffHours.class).putExtra("days", staffdaysStr.split("[,\n]"))
						.putExtra("hours", staffhoursStr.split("[,\n]")));
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.staffprofile;
	}
	
	/**
	 * Fetches the services for the staff id in preferences and, when status is true, joins each
	 * "service" value with newlines, so two services give "Cut\nColour". The progress dialog can't
	 * be cancelled, which blocks the screen until the request returns.
	 */
	class getServices extends AsyncTask<Void, String, String>{

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {			
			
			return ServerMethod.getServices(Globals.STAFF_SERVICES, Globals.SALON_ID, Globals.loadPreferences(ctx, "staff_id"));
		}

		@Override
		protected void onPostExecute(String result) {		
			super.onPostExecute(result);
			pd.dismiss();

			try {
				JSONObject jobject = new JSONObject(result);

				// org.json's getBoolean also accepts the strings "true" and "false", so either
				// form of status passes.
				if (jobject.getBoolean("status")) {

					JSONArray jarray = jobject.getJSONArray("services");

					for (int i = 0; i < jarray.length(); i++) {

						JSONObject job = jarray.getJSONObject(i);
						
						// The first service replaces any text from an earlier run instead of being
						// appended to it.
						if (i != 0) {
							staffservicesStr = staffservicesStr+"\n"+job.getString("service");
						}
						else {
							staffservicesStr = job.getString("service");
						}						
					}			

					// With an empty services array, staffservicesStr keeps its earlier value.
					staffDetails.setText(staffservicesStr);
				}	

			} catch (JSONException e) {
				// A JSON error is printed and the details area is left as it was.
				e.printStackTrace();
			}
		}	
	}
}
