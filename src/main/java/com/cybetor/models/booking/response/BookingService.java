/*
 * Maps one bookable service from JSON, including a nested BookingServicePrice, and passes it
 * between components as a Parcelable. isSelected lives only on the object.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  BookingService implements Parcelable
{
	@Expose
	@SerializedName(value = "service_iid")
	public String serviceIid;
	@Expose
	@SerializedName(value = "service_cdescript")
	public String serviceCdescript;
	@Expose
	@SerializedName(value = "service_ccode")
	public String serviceCcode;
	@Expose
	@SerializedName(value = "service_desc")
	public String serviceDesc;
	@Expose
	@SerializedName(value = "service_classname")
	public String serviceClassname;
	@Expose
	@SerializedName(value = "service_subclassname")
	public String serviceSubclassname;

	@Expose
	@SerializedName(value = "m_from_to_price")
	public String servicefromtoprice;

	@Expose
	@SerializedName(value = "service_price")
	public BookingServicePrice servicePrice;

	/**
	 * Not written to the Parcel, so a copy rebuilt through CREATOR always starts unselected.
	 */
	public boolean isSelected = false;

	/**
	 * Reads the six service strings, the price-range string and then the nested price, in
	 * writeToParcel's order. Changing one side alone misaligns every later field.
	 */
	protected BookingService(Parcel in)
	{
		serviceIid = in.readString();
		serviceCdescript = in.readString();
		serviceCcode = in.readString();
		serviceDesc = in.readString();
		serviceClassname = in.readString();
		serviceSubclassname = in.readString();

		servicefromtoprice = in.readString();
		// BookingServicePrice's class loader is passed so the nested Parcelable's class can be
		// resolved when it is rebuilt.
		servicePrice = in.readParcelable(BookingServicePrice.class.getClassLoader());
	}

	public static final Creator<BookingService> CREATOR = new Creator<BookingService>()
	{
		@Override
		public BookingService createFromParcel(Parcel in)
		{
			return new BookingService(in);
		}

		@Override
		public BookingService[] newArray(int size)
		{
			return new BookingService[size];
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
		dest.writeString(serviceIid);
		dest.writeString(serviceCdescript);
		dest.writeString(serviceCcode);
		dest.writeString(serviceDesc);
		dest.writeString(serviceClassname);
		dest.writeString(serviceSubclassname);

		dest.writeString(servicefromtoprice);
		dest.writeParcelable(servicePrice, flags);
	}

	/**
	 * Returns serviceCdescript, the "service_cdescript" value, not serviceDesc.
	 */
	public String getServiceDescription()
	{
		return  serviceCdescript;
	}

	public String getServiceId()
	{
		return serviceIid;
	}
}
