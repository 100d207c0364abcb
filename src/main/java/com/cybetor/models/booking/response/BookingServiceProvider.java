/*
 * Describes an employee who can perform a booked service, and turns the name fields into a display
 * name. It is filled from JSON or built from an id alone, and it travels as a Parcelable.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingServiceProvider implements Parcelable
{
	@Expose
	@SerializedName(value = "employee_iid")
	public String employeeIid="";
	@Expose
	@SerializedName(value = "employee_ccode")
	public String employeeCcode="";
	@Expose
	@SerializedName(value = "firstname")
	public String firstname="";
	@Expose
	@SerializedName(value = "lastname")
	public String lastname="";
	@Expose
	@SerializedName(value = "description")
	public String description="";
	@Expose
	@SerializedName(value = "photo")
	public String photo="";

	/**
	 * Read order matches writeToParcel. Values read here replace the empty-string defaults, so a
	 * field holds null if null was written.
	 */
	protected BookingServiceProvider(Parcel in)
	{
		employeeIid = in.readString();
		employeeCcode = in.readString();
		firstname = in.readString();
		lastname = in.readString();
		description = in.readString();
		photo = in.readString();
	}

	/**
	 * Every field except employeeIid keeps its empty-string default.
	 */
	public BookingServiceProvider(String employeeIid)
	{
		this.employeeIid = employeeIid;
	}

	public String getFirstName()
	{
		return firstname;
	}

	public String getLastName()
	{
		return lastname;
	}

	public static final Creator<BookingServiceProvider> CREATOR = new Creator<BookingServiceProvider>()
	{
		@Override
		public BookingServiceProvider createFromParcel(Parcel in)
		{
			return new BookingServiceProvider(in);
		}

		@Override
		public BookingServiceProvider[] newArray(int size)
		{
			return new BookingServiceProvider[size];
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
		dest.writeString(employeeIid);
		dest.writeString(employeeCcode);
		dest.writeString(firstname);
		dest.writeString(lastname);
		dest.writeString(description);
		dest.writeString(photo);
	}

	/**
	 * The id "0" yields the fixed label "Any Employee". Otherwise the names are joined by one
	 * space, e.g. "Ann" and "Lee" give "Ann Lee", and empty names give " ".
	 */
	public String getFullName()
	{

		// The null check keeps a null id from throwing here.
		if (employeeIid != null && employeeIid.equals("0"))
		{
			return "Any Employee";
		}

		return  firstname + " " + lastname;
	}
}
