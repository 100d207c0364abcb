/*
 * One dashboard tile read from JSON by Gson: its type string picks the list layout through
 * getItemType, values holds the figures shown, and the other fields feed title, icon and goal. As
 * a Parcelable only its four string fields are written and read, so a copied tile comes back with
 * values null, no appointments and internalGraphs at 0.
 */
package com.cybetor.models.dashboard.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.utils.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportTile implements Item, Parcelable
{

    public static final String TILE_WITH_ICON = "tileWithIcon";
    public static final String TILE_WITH_ICON_VERTICAL = "tileWithIconVertical";
    public static final String TILE_WITH_PROGRESS = "tileWithProgress";
    public static final String TILE_TICKETS = "tileTickets";
    @Expose
    @SerializedName("type")
    public String type = "";
    @Expose
    @SerializedName("titleText")
    public String titleText = "";
    @Expose
    @SerializedName("icon")
    public String icon = "";
    @Expose
    @SerializedName("values")
    public TileValue values;
    @Expose
    @SerializedName("goal")
    public String goal = "";
    @SerializedName("internal_graphs")
    public int internalGraphs = 0;
    @SerializedName("values_appointments")
    public List<ValuesAppointmentsVo> valuesAppointments;

    @Override
    public String toString() {
        return "ReportTile{" +
                "type='" + type + '\'' +
                ", titleText='" + titleText + '\'' +
                ", icon='" + icon + '\'' +
                ", values=" + values +
                ", goal='" + goal + '\'' +
                ", internalGraphs=" + internalGraphs +
                ", valuesAppointments=" + valuesAppointments +
                '}';
    }

    public ReportTile()
    {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing either order alone
     * would shift every field into the wrong slot.
     */
    protected ReportTile(Parcel in)
    {
        type = in.readString();
        titleText = in.readString();
        icon = in.readString();
        goal = in.readString();
    }

    public static final Creator<ReportTile> CREATOR = new Creator<ReportTile>()
    {
        @Override
        public ReportTile createFromParcel(Parcel in)
        {
            return new ReportTile(in);
        }

        @Override
        public ReportTile[] newArray(int size)
        {
            return new ReportTile[size];
        }
    };

    /**
     * Creates and stores an empty TileValue the first time values is missing, so later calls
     * return that same instance and never null.
     */
    public TileValue getValue(){
        if (values == null) values = new TileValue();
        return values;
    }

    /**
     * Only the exact value 1 turns the graph on; the default 0 and any other number keep it off.
     */
    public boolean showInternalGraph (){
        return internalGraphs == 1;
    }

    /**
     * Checks run in this order and the first match wins; a null, unknown or tileWithIconVertical
     * type falls through to 9, the same as tileWithIcon. Example: type "TILEWITHPROGRESS" fails
     * the first two checks, matches isTileWithProgress case-insensitively and yields 11.
     */
    @Override
    public int getItemType()
    {
        if (isTileWithIcon()) return 9;
        if (isTileWithIconFullWidth() || isTileAppointments()) return 10;
        if (isTileWithProgress()) return 11;
        if (isTileServiceRetail()) return 14;
        if (isTileTickets()) return 15;
        return 9;
    }

    public boolean isTileTickets()
    {
        return type != null && type.equalsIgnoreCase(TILE_TICKETS);
    }

    public boolean isTileAppointments()
    {
        return type != null && type.equalsIgnoreCase("tilesAppointments");
    }

    public boolean isTileWithIconFullWidth()
    {
        return type != null && type.equalsIgnoreCase("tileWithIconFullWidth");
    }

    public boolean isTileServiceRetail()
    {
        return type != null && type.equalsIgnoreCase("tileServiceRetail");
    }

    public boolean isTileWithIcon()
    {
        return type != null && type.equalsIgnoreCase(TILE_WITH_ICON);
    }

    public boolean isTileWithIconVertical()
    {
        return type != null && type.equalsIgnoreCase(TILE_WITH_ICON_VERTICAL);
    }

    public boolean isTileWithProgress()
    {
        return type != null && type.equalsIgnoreCase(TILE_WITH_PROGRESS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(type);
        dest.writeString(titleText);
        dest.writeString(icon);
        dest.writeString(goal);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
