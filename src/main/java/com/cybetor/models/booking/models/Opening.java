/*
 * Holds one bookable opening from the server as strings and builds display text from its date,
 * start time, service, employee and price. getItemType lets list code treat it as an Item.
 */
package com.cybetor.models.booking.models;

import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Opening implements Item
{
	@Expose
	@SerializedName(value = "cmstarttime")
	public String cmstarttime;
	@Expose
	@SerializedName(value = "cmfinishtime")
	public String cmfinishtime;
	@Expose
	@SerializedName(value = "nstartlen")
	public String nstartlen;
	@Expose
	@SerializedName(value = "nfinishlen")
	public String nfinishlen;
	@Expose
	@SerializedName(value = "ngaplen")
	public String ngaplen;
	@Expose
	@SerializedName(value = "ddate")
	public String ddate;
	@Expose
	@SerializedName(value = "igenderid")
	public String igenderid;
	@Expose
	@SerializedName(value = "iempid")
	public String iempid;
	@Expose
	@SerializedName(value = "iservid")
	public String iservid;
	@Expose
	@SerializedName(value = "iresourceid")
	public String iresourceid;
	@Expose
	@SerializedName(value = "iappttype")
	public String iappttype;
	@Expose
	@SerializedName(value = "cday")
	public String cday;
	@Expose
	@SerializedName(value = "service")
	public String service;
	@Expose
	@SerializedName(value = "employee")
	public String employee;
	@Expose
	@SerializedName(value = "nchoiceno")
	public String nchoiceno;
	@Expose
	@SerializedName(value = "nprice")
	public String nprice;

	public Opening()
	{

	}

	/**
	 * Starts from ddate, then appends two spaces and cmstarttime converted from "HHmm" to "hh:mm
	 * a". For example, "1430" becomes "02:30" plus the AM/PM marker. If the conversion throws, the
	 * trace is printed and ddate comes back alone.
	 */
	public String dateTime()
	{
		String dateTime = ddate;
		String time = cmstarttime;

		try
		{
			time = TimeUtils.formatDateStr(time, "HHmm", "hh:mm a");
			dateTime += "  " + time;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return dateTime;
	}

	/**
	 * Builds two lines: "service by employee", then dateTime() followed by " - $", the price and
	 * Utils.newLine().
	 */
	public String confirmString()
	{
		String conf = "";

		conf += service + " by " + employee + "\n";
		conf += dateTime() + " - $" + nprice + Utils.newLine();

		return conf;
	}

	/**
	 * Returns the same constant for every Opening.
	 */
	@Override
	public int getItemType()
	{
		return 3;
	}
}
