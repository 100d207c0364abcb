package com.cybetor.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.File;

/**
 * One of the four product slots of a profile. nameKey and urlKey are the reply keys of the slot
 * ("product1_name", "product1"); url is the image address, or a local file path while uploading.
 */
public class Product implements Parcelable {
    @Expose
    public String name;
    @Expose
    public String url;
    @Expose
    public String nameKey;
    @Expose
    public String urlKey;

    public boolean enableDelete = false;

    public Product(String name, String url, String nameKey, String urlKey) {
        this.name = name;
        this.url = url;
        this.nameKey = nameKey;
        this.urlKey = urlKey;
    }

    protected Product(Parcel in) {
        name = in.readString();
        url = in.readString();
        nameKey = in.readString();
        urlKey = in.readString();
        enableDelete = in.readInt() == 1;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public File toFile() {
        return new File(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(nameKey);
        dest.writeString(urlKey);
        dest.writeInt(enableDelete ? 1 : 0);
    }
}
