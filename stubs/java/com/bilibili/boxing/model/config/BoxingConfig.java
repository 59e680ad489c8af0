/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): what a picker is
 * asked for: one image or several, how many at most, whether a camera cell is offered and whether
 * the picked image is cropped.
 */
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {
    private static final int DEFAULT_MAX_COUNT = 9;

    private final Mode mode;
    private int cameraRes;
    private int maxCount = DEFAULT_MAX_COUNT;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    protected BoxingConfig(Parcel in) {
        mode = Mode.values()[in.readInt()];
        cameraRes = in.readInt();
        maxCount = in.readInt();
        cropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
    }

    /** cameraRes is the icon of the camera cell; 0 offers no camera. */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) {
            maxCount = count;
        }
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedCamera() {
        return cameraRes != 0;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    /** Always 1 in SINGLE_IMG mode. */
    public int getMaxCount() {
        return mode == Mode.SINGLE_IMG ? 1 : maxCount;
    }

    /** null when the picked image is not cropped. */
    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeInt(cameraRes);
        dest.writeInt(maxCount);
        dest.writeParcelable(cropOption, flags);
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }
}
