/*
 * Pairs a chosen BookingService with the BookingServiceProvider who performs it, and carries the
 * pair between screens as a Parcel. The object is built empty and filled through the setters. Both
 * members travel as nested Parcelables, written and read in the same order.
 */
package com.cybetor.models.booking.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.models.booking.response.BookingService;
import com.cybetor.models.booking.response.BookingServiceProvider;

/**
 * A service chosen for an online booking together with the employee who is to perform it.
 */
public class AppointmentService implements Parcelable {
    /**
     * Package-private; code outside the package reads it with getService and sets it with
     * setService.
     */
    BookingService service;
    public BookingServiceProvider serviceProvider;

    public AppointmentService() {
    }

    /**
     * Reads service and then serviceProvider, matching writeToParcel; each class's own loader lets
     * readParcelable find that class's CREATOR.
     */
    protected AppointmentService(Parcel in) {
        service = in.readParcelable(BookingService.class.getClassLoader());
        serviceProvider = in.readParcelable(BookingServiceProvider.class.getClassLoader());
    }

    public static final Creator<AppointmentService> CREATOR = new Creator<AppointmentService>() {
        @Override
        public AppointmentService createFromParcel(Parcel in) {
            return new AppointmentService(in);
        }

        @Override
        public AppointmentService[] newArray(int size) {
            return new AppointmentService[size];
        }
    };

    public BookingService getService() {
        return service;
    }

    public void setService(BookingService service) {
        this.service = service;
    }

    public void setServiceProvider(BookingServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null member is written as a null marker and comes back as null.
        dest.writeParcelable(service, flags);
        dest.writeParcelable(serviceProvider, flags);
    }
}
