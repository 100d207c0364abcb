/*
 * Collects a client's choices for finding an open appointment and turns them into an
 * OpeningRequest through toRequest. The choices are the services with their providers, a date
 * window and a time window. As a Parcelable it carries only services, the four date and time
 * strings and client. toRequest also reads static state from Utils and the current user from
 * UserManager. It rewrites fromDate and fromTime in place.
 */
package com.cybetor.models.booking.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.cybetor.models.booking.request.OpeningRequest;
import com.cybetor.models.clients.Client;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OnlineAppointment implements Parcelable
{
	/**
	 * tempservise, mboolean_Reschdule and clientid are not written to the Parcel. An instance
	 * rebuilt through CREATOR has them back at "" and false.
	 */
	public String tempservise="";

	public String getTempservise() {
		return tempservise;
	}

	public void setTempservise(String tempservise) {
		this.tempservise = tempservise;
	}
	public boolean mboolean_Reschdule=false;

	public boolean isMboolean_Reschdule() {
		return mboolean_Reschdule;
	}

	public void setMboolean_Reschdule(boolean mboolean_Reschdule) {
		this.mboolean_Reschdule = mboolean_Reschdule;
	}

	public String clientid="";

	List<AppointmentService> services;
	public Client client;
	public String fromDate = "";
	public String toDate = "";
	public String fromTime = "";
	public String toTime = "";


	public OnlineAppointment()
	{
	}

	/**
	 * Must mirror writeToParcel: services, fromDate, toDate, fromTime, toTime, then client.
	 */
	protected OnlineAppointment(Parcel in)
	{
		services = in.createTypedArrayList(AppointmentService.CREATOR);
		fromDate = in.readString();
		toDate = in.readString();
		fromTime = in.readString();
		toTime = in.readString();
		client = in.readParcelable(Client.class.getClassLoader());
	}

	public OnlineAppointment(List<AppointmentService> services)
	{
		this.services = services;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public void setServices(List<AppointmentService> services)
	{
		this.services = services;
	}


	public static final Creator<OnlineAppointment> CREATOR = new Creator<OnlineAppointment>()
	{
		@Override
		public OnlineAppointment createFromParcel(Parcel in)
		{
			return new OnlineAppointment(in);
		}

		@Override
		public OnlineAppointment[] newArray(int size)
		{
			return new OnlineAppointment[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeTypedList(services);
		dest.writeString(fromDate);
		dest.writeString(toDate);
		dest.writeString(fromTime);
		dest.writeString(toTime);
		dest.writeParcelable(client, flags);
	}

	/**
	 * client must be non-null, since its clientId is read first. The four display labels checked
	 * below become lowercase tokens stored back on this object, and other values pass through
	 * unchanged. A second call therefore sees "first" rather than "First Available" and keeps it.
	 */
	public OpeningRequest toRequest()
	{
		OpeningRequest request = new OpeningRequest();
		request.setClientId(client.clientId);

		if (fromDate.equals("First Available"))
		{
			fromDate = "first";
		}
		else if (fromDate.equals("Today"))
		{
			fromDate = "today";
		}
		else if (fromDate.equals("This Week"))
		{
			fromDate = "thisweek";
		}
		else if (fromDate.equals("Tomorrow"))
		{
			fromDate = "tomorrow";
		}

		if (fromTime.equals("Anytime"))
		{
			fromTime = "anytime";
		}
		else if (fromTime.equals("Morning"))
		{
			fromTime = "morning";
		}
		else if (fromTime.equals("Afternoon"))
		{
			fromTime = "afternoon";
		}
		else if (fromTime.equals("Evening"))
		{
			fromTime = "evening";
		}

		// A non-empty toDate means a range: both ends are sent with date "custom". Otherwise the
		// single fromDate token, e.g. "today", is the date choice. Time below follows the same
		// rule.
		if (!toDate.isEmpty())
		{
			request.setFromDate(fromDate);
			request.setToDate(toDate);
			request.setDate("custom");
		}
		else
		{
			request.setDate(fromDate);
		}

		if (!toTime.isEmpty())
		{
			request.setToTime(toTime);
			request.setFromTime(fromTime);
			request.setTime("custom");
		}
		else
		{
			request.setTime(fromTime);
		}

		// With the static reschedule flag set, the employee and service ids come from Utils and
		// services is never read.
		if(Utils.mbooleanReschdule)
		{
			request.setEmployeeIds(Utils.getEmp_Id());
			request.setServiceIds(Utils.getServiseId());
		}
		else
		{
			List<String> employeeIds = new ArrayList<>();
			List<String> serviceIds = new ArrayList<>();

			// Adds one employee id and one service id per service, so both lists keep the same
			// length and order. A logged-in employee's own id replaces the chosen provider for
			// every service.
			for(AppointmentService service : services)
			{
				if (UserManager.getCurrentUser().isEmployee()) {
					employeeIds.add(UserManager.getCurrentUser().empIid);

					Log.d("VRV","empids              "+ UserManager.getCurrentUser().empIid);

				} else {
					employeeIds.add(service.serviceProvider.employeeIid);

					Log.d("VRV","service.serviceProvider.employeeIid              "+ service.serviceProvider.employeeIid);

				}

				serviceIds.add(service.getService().getServiceId());
			}
			// For example, providers 5 and 7 with services 12 and 30 give "5,7" and "12,30". An
			// empty services list gives empty strings.
			request.setEmployeeIds(TextUtils.join(",", employeeIds));
			request.setServiceIds(TextUtils.join(",", serviceIds));
		}

		return request;
	}
}
