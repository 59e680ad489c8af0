/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): one picked media
 * file, known by an id and its path.
 */
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    protected String mId;
    protected String mPath;

    public BaseMedia(String id, String path) {
        mId = id;
        mPath = path;
    }

    protected BaseMedia(Parcel in) {
        mId = in.readString();
        mPath = in.readString();
    }

    public abstract TYPE getType();

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mPath);
    }

    protected enum TYPE {
        IMAGE
    }
}
