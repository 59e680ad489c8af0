/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): where a cropped
 * image is written and the width to height ratio of the crop.
 */
package com.bilibili.boxing.model.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BoxingCropOption implements Parcelable {
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    protected BoxingCropOption(Parcel in) {
        destination = in.readParcelable(Uri.class.getClassLoader());
        aspectRatioX = in.readFloat();
        aspectRatioY = in.readFloat();
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public Uri getDestination() {
        return destination;
    }

    /** 0 when no ratio was set, which leaves the crop free. */
    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(destination, flags);
        dest.writeFloat(aspectRatioX);
        dest.writeFloat(aspectRatioY);
    }

    public static final Creator<BoxingCropOption> CREATOR = new Creator<BoxingCropOption>() {
        @Override
        public BoxingCropOption createFromParcel(Parcel source) {
            return new BoxingCropOption(source);
        }

        @Override
        public BoxingCropOption[] newArray(int size) {
            return new BoxingCropOption[size];
        }
    };
}
