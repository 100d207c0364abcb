/*
 * Lets a staff member add, update or delete weekly working hours and keeps a local copy of them.
 * Existing entries arrive as intent arrays of days and hours plus a comma-separated id preference,
 * and they are kept in index-aligned lists. A segmented control picks the mode: the spinner lists
 * weekday names in Add mode and the existing entries otherwise. Two buttons share one time picker,
 * and submit sends the choice to the server on a background task. When the server reports success,
 * the lists are updated, the preferences are rewritten and the spinner is rebuilt.
 */
package com.fenvarix.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class StaffHours extends BaseActivity{
	 Spinner _spinner ;
	 Button  startBtn,endBtn,submitBtn;
	 SegmentedGroup segmentedGroup;
	 /**
	  * addWeeksHours holds display strings such as "Monday 9:00 AM - 5:00 PM". Its indexes match
	  * hoursExist, weekDaysExist and dayIdsExist, so a spinner position in Update or Delete mode
	  * selects the same entry in all four lists.
	  */
	 List<String> addWeeksHours,hoursExist;
	 /**
	  * Set to 1 by the start button and 2 by the end button, so the shared time picker knows which
	  * button to write to.
	  */
	 int flag ;
	 RelativeLayout _spinnerLayout;
	 /**
	  * Holds the server timing id of the entry last selected in Update or Delete mode; Add mode
	  * never clears it.
	  */
	 String _timeIdStr;
	 String _dayNameStr;
	 String startTimeStr;
	 String endTimeStr;
	 String time_ids;
	 int hour;
	 int minute; 
	 String[] _weekDays = {"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"};
	 String[] _dayIdsExist,_hoursExist,_weekDaysExist; 
	 List<String> dayIdsExist,weekDaysExist ;
	 /**
	  * Holds the current mode, "Add", "Update" or "Delete", which is sent to the server and
	  * decides how the response is applied.
	  */
	 String isAddOrOther = "Add";
	 ArrayAdapter<String> dataAdapter;
	 Context ctx ;
	 boolean isSetTime = false;
	 /**
	  * One dialog id serves both buttons; flag tells them apart.
	  */
	 static final int TIME_DIALOG_ID = 1111;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;		
	    setActionBarTitleText("Hours");
	  
	     _weekDaysExist = getIntent().getStringArrayExtra("days");
	     _hoursExist = getIntent().getStringArrayExtra("hours");
	     
	     time_ids = Globals.loadPreferences(ctx, "timing_id");
	     Globals.Log("Timing ids: "+ time_ids);
	     Globals.Log("Timing ids length: "+ time_ids.length());
	     
	     try {
			_dayIdsExist = time_ids.split(",");
			
			 dayIdsExist = new ArrayList<String>(); 
			 hoursExist = new ArrayList<String>();
			 weekDaysExist = new ArrayList<String>();
			 
			 Globals.Log("Timing ids string array lenght: "+ _dayIdsExist.length);

			 // Splitting an empty string still gives one empty element, so the lists are filled
			 // only when the id preference has text. Any exception here leaves the lists as far as
			 // they were filled.
			 if (time_ids.length() > 0 && time_ids != null) {
				 
				 for (String dayid : _dayIdsExist) {
					 dayIdsExist.add(dayid);
				}
				 
				 for (String hourst : _hoursExist) {
					 hoursExist.add(hourst);
				}
				 
				 for (String days : _weekDaysExist) {
					 weekDaysExist.add(days);
				}				
			}

		} catch (Exception e) {			
			e.printStackTrace();
		}	   
	     
	     isAddOrOther = getIntent().getStringExtra("isAddorOther");
	     if (isAddOrOther == null) {
	    	 isAddOrOther = "Add";
	     }
	     
	     _spinnerLayout = (RelativeLayout) findViewById(R.id.spinner_layout);
	     _spinner = (Spinner) findViewById(R.id.spinnervalues);
	     startBtn = (Button) findViewById(R.id.start_btn);
	     endBtn = (Button) findViewById(R.id.end_btn);
	     submitBtn = (Button) findViewById(R.id.hours_submit);		     
	     
	     Globals.loadPreferences(ctx, "days");
	     addWeeksHours = new ArrayList<String>(); 
	     
	     // Pairs days and hours by index, so there must be at least as many hours as days.
	     for (int hr = 0 ; hr < weekDaysExist.size(); hr++) {
	    	 addWeeksHours.add(weekDaysExist.get(hr)+" "+hoursExist.get(hr)); 
		}
               
	     setAdapterValues(isAddOrOther);
	     _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int postion, long id) {
				
				// In Add mode the position indexes _weekDays; otherwise the adapter is
				// addWeeksHours, so the position indexes the parallel lists.
				if (isAddOrOther.equals("Add")) {
					 _dayNameStr = _weekDays[postion];
				}
				else {
					_timeIdStr = dayIdsExist.get(postion);				    	 
					_dayNameStr = weekDaysExist.get(postion);
					setTimeToBtns(hoursExist.get(postion));
					
					Globals.Log("Time IDs: "+hoursExist.get(postion));
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	     
	     segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedcontrol_hours);
	     segmentedGroup.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));
	     segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	         @Override
	         public void onCheckedChanged(RadioGroup group, int checkedId) {  
	        	 
	        	// Reads the newline-joined days that onPostExecute saves. Empty text means there
	        	// are no stored entries.
	        	String _hoursExist = Globals.loadPreferences(ctx, "days");
	        	 
	        	 switch(checkedId){
	        	 case R.id.seg_add:
	        		 isAddOrOther = "Add";
	        		 setAdapterValues("Add");
	        		 break;
	        	 case R.id.seg_update:
	        		 if (_hoursExist.trim().length() == 0 || _hoursExist == null) {
	        			 // Switching back to Add fires this listener again and rebuilds the
	        			 // weekday adapter.
	        			 group.check(R.id.seg_add);
	        			 Globals.showAlert(ctx, "", "No existing hours found");
	        		} 
	        		 else {
	        			 isAddOrOther = "Update";
	             		 setAdapterValues("Update");
					}	        		
	        		
	        		 break;
	        	 case R.id.seg_delete:
	        		 if (_hoursExist.trim().length() == 0 || _hoursExist == null) {
	        			 group.check(R.id.seg_add);
	        			 Globals.showAlert(ctx, "", "No existing hours found");
	        		} 
	        		 else {
	        			 isAddOrOther = "Delete";
	        			 setAdapterValues("Delete");					
					}
	        		
	        		 break;
	        	 }    
	         }
	     });

	     startBtn.setOnClickListener(new View.OnClickListener() {
				
	    	@Override
			 public void onClick(View v) {
				flag = 1;
				// The dialog is built in onCreateDialog from the current hour and minute fields.
				showDialog(TIME_DIALOG_ID);				
			}
		});
	     
	     endBtn.setOnClickListener(new View.OnClickListener() {
				
			@Override
			 public void onClick(View v) {
				 flag = 2;
				showDialog(TIME_DIALOG_ID);								
				}
		});
	     
	     // Both buttons start out showing the current time, so submit always sends some start and
	     // end text.
	     Calendar c = Calendar.getInstance();
	 	 hour = c.get(Calendar.HOUR_OF_DAY);
	 	 minute = c.get(Calendar.MINUTE);
	     
	     updateTime(hour, minute, 1);
	     updateTime(hour, minute, 2);
	     
	     submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The button text, in a form such as "9:05 AM", is sent to the server as is.
				startTimeStr = startBtn.getText().toString();
				endTimeStr = endBtn.getText().toString();
				
				new doModifyHours().execute();
			}
		});
	     
		
	}
	
	
	/**
	 * Runs the server call off the main thread and applies its JSON reply on the main thread. The
	 * reply must have "status" and, for Add and Update, "start_time" and "end_time"; Add also
	 * needs "timing_id".
	 */
	class doModifyHours extends AsyncTask<Void,String, String>{

		ProgressDialog pd ;
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {			
			
			String staff_id = Globals.loadPreferences(ctx, "staff_id");
			
			String responseStr = "";
			// In Add mode _timeIdStr still holds any id chosen earlier in Update or Delete mode,
			// or null if none was chosen.
			responseStr = ServerMethod.modifyHours(ctx,staff_id,_timeIdStr,_dayNameStr,startTimeStr,endTimeStr,isAddOrOther);			
			Globals.Log("modify hours : "+responseStr);
			return responseStr;
		}
		
		@Override
		protected void onPostExecute(String result) {		
			super.onPostExecute(result);
			pd.dismiss();
			
			Globals.Log("weekDaysExist str val length: "+ weekDaysExist.size());
			
			try {
				
				JSONObject jobj = new JSONObject(result);
				if (jobj.getString("status").equalsIgnoreCase("true")) {
					
					// Appends to all four lists in the same step so their indexes stay aligned.
					if (isAddOrOther.equals("Add")) {
						
						String str = _dayNameStr +" "+ jobj.getString("start_time")+" - "+jobj.getString("end_time"); 
						String timingId = jobj.getString("timing_id");
						addWeeksHours.add(str);
						weekDaysExist.add(_dayNameStr);												
						String times = jobj.getString("start_time")+" - "+jobj.getString("end_time");							
						dayIdsExist.add(timingId);
						hoursExist.add(times);	
						
						Toast.makeText(ctx, "Added Hours successfully.", 0).show();
					}
					else if (isAddOrOther.equals("Update")) {
						
						String str = _dayNameStr +" "+ jobj.getString("start_time")+" - "+jobj.getString("end_time"); 
						String times = jobj.getString("start_time")+" - "+jobj.getString("end_time");						
						// The spinner position is read before the adapter is rebuilt, so it still
						// points at the edited entry. The id list is left as is because the entry
						// keeps its id.
						weekDaysExist.set(_spinner.getSelectedItemPosition(), _dayNameStr);
						addWeeksHours.set(_spinner.getSelectedItemPosition(), str);
						hoursExist.set(_spinner.getSelectedItemPosition(), times);
						
						Toast.makeText(ctx, "Updated "+_dayNameStr+" Hours successfully.", 0).show();						
					}
					else if (isAddOrOther.equals("Delete")) {		
						
						// Removes the same index from every list. The position is unchanged until
						// setAdapterValues runs.
						addWeeksHours.remove(_spinner.getSelectedItemPosition());		
						dayIdsExist.remove(_spinner.getSelectedItemPosition());	
						hoursExist.remove(_spinner.getSelectedItemPosition());	
						weekDaysExist.remove(_spinner.getSelectedItemPosition());
						
						Toast.makeText(ctx, "Deleted "+_dayNameStr+" Hours successfully.", 0).show();
					}

					// Rebuilds the preferences from the lists. For example, ids 5 and 9 give
					// "5,9", and "Monday 9:00 AM - 5:00 PM" gives "Monday\n" for days and "9:00 AM
					// - 5:00 PM\n" for hours.
					String time_ids = "",times = "",days = "";

					for (int i = 0; i < dayIdsExist.size(); i++) {
						if (i == 0) {
							time_ids = dayIdsExist.get(i);
						} else {
							time_ids = time_ids+","+dayIdsExist.get(i);
						}
					}

					for (String day : weekDaysExist) {
						Globals.Log("day str val: "+day);
						days += day.split(" ")[0].trim()+"\n" ;
					}

					for (String time : addWeeksHours) {
						// Removes the day word and trims what is left, so only the time range
						// remains.
						String des = time.replace(time.split(" ")[0], "").trim();
						times += des+"\n" ;
					}
					
					Globals.savePreferences(ctx, "timing_id", time_ids);
					// Once every entry is deleted this saves an empty string, which makes the
					// segmented control refuse Update and Delete.
					Globals.savePreferences(ctx, "days", days);
					Globals.savePreferences(ctx, "hours", times);					
					setAdapterValues(isAddOrOther);							
				}			
				
			} catch (Exception e) {
				// Reached when the reply is not JSON or lacks a key. A reply whose status is not
				// "true" changes nothing and shows no message.
				e.printStackTrace();
				Toast.makeText(ctx, "Could not change hours. Please try again.", Toast.LENGTH_SHORT).show();
			}			
		};
	}
	
	
	/**
	 * Fills both buttons from an entry such as "9:00 AM - 5:00 PM". The text splits on "-",
	 * getParseTime turns the parts into "09:00" and "17:00", and updateTime receives 9,0 and 17,0.
	 * If a part cannot be parsed, the empty result makes parseInt throw.
	 */
	void setTimeToBtns(String hoursData){
		
		Globals.Log("hours split data: "+hoursData);
				
		String[] times = hoursData.split("-"); 
		String parsedStartTime = getParseTime(times[0].trim());
		String parsedEndTime = getParseTime(times[1].trim());
		
		String[] startT = parsedStartTime.split(":");
		String[] endT = parsedEndTime.split(":");
		
		int startHr = Integer.parseInt(startT[0]);
		int startMinu = Integer.parseInt(startT[1]);
		int endHr = Integer.parseInt(endT[0]);
		int endMinu = Integer.parseInt(endT[1]);
		
		updateTime(startHr, startMinu, 1);
	    updateTime(endHr, endMinu, 2);	
	}
	
	// Converts "hh:mm a" text to 24-hour "HH:mm"; returns "" if it can't be parsed
	String getParseTime(String time){
		
		String inputPattern = "HH:mm";
		String outputPattern = "hh:mm a";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
	    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

	    String str = "";
		try {
			// Parses with the 12-hour pattern and formats with the 24-hour one, so "5:00 PM"
			// becomes "17:00".
			str = inputFormat.format(outputFormat.parse(time));
		} catch (ParseException e) {	
			e.printStackTrace();
		}	    
		
		return str;
	}
	
	
	 /**
	  * Swaps the spinner's data source to match the mode. Setting a new adapter resets the
	  * selection, which fires onItemSelected and refreshes the selected day and times.
	  */
	 void setAdapterValues(String ifAddOrOther){
		
		 if (ifAddOrOther.equals("Add")) {
			 isSetTime = false;
			 dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,_weekDays);		
		}
		else {
			isSetTime = true;
			dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,addWeeksHours);
		}
		
		 dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         _spinner.setAdapter(dataAdapter);
	}

	 @Override
		protected Dialog onCreateDialog(int id) {
		 switch (id) {
		 case TIME_DIALOG_ID:
		    // The false argument opens the picker in 12-hour mode, starting from the last picked
		    // hour and minute.
		    return new TimePickerDialog(this,timePickerListener, hour, minute,false);		
		} 
		 return null;
	}
	 
	 private TimePickerDialog.OnTimeSetListener timePickerListener = 
			new TimePickerDialog.OnTimeSetListener() {
		 @Override
		 public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
				// Stored so the dialog reopens at this time when it is created again.
				hour = selectedHour;
				minute = selectedMinute;

				// show the picked time on the start or end button
				updateTime(hour,minute,flag);
			}
		};	 
	
	/**
	 * Pads to two digits, so 7 becomes "07".
	 */
	private static String utilTime(int value){
		
		if (value < 10) {
			return "0"+String.valueOf(value);
		}
	    return String.valueOf(value);	
				
	}
	
	/**
	 * Converts a 24-hour time to button text: 0 becomes 12 AM, 12 becomes 12 PM and 13 becomes 1
	 * PM. Minutes are padded but the hour is not, so 9,5 gives "9:05 AM", which getParseTime can
	 * read back.
	 */
	private void updateTime(int hours, int mins,int flag) {
		
		String timeSet = "";
		String minutes = "";
		
		if (hours > 12) {
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0) {
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12)
			timeSet = "PM";
		else{
			timeSet = "AM";
		}
		

		if (mins < 10){
			minutes = utilTime(mins);
		}
		else{
			minutes = String.valueOf(mins);
		}	

		// Append in a StringBuilder
		String aTime = new StringBuilder().append(hours).append(':').append(minutes).append(" ").append(timeSet).toString();	
		// Any flag other than 1 writes to the end button.
		if (flag == 1) {
			startBtn.setText(aTime);
		}else{
			endBtn.setText(aTime);
		}		
	}

	@Override
	protected int getLayoutResource() {		
		// Supplies the layout that holds every view looked up in onCreate.
		return R.layout.add_hours;
	}
}
