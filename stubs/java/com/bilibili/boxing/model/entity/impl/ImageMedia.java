/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): a picked image,
 * which can be compressed into a smaller copy for upload.
 */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

public class ImageMedia extends BaseMedia {
    private String mCompressPath;

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mCompressPath = in.readString();
    }

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }

    /** Compresses the image; on success getThumbnailPath gives the compressed copy. */
    public boolean compress(ImageCompressor imageCompressor) {
        if (imageCompressor == null) {
            return false;
        }
        try {
            File result = imageCompressor.compress(new File(mPath));
            boolean success = BoxingFileHelper.isFileValid(result);
            mCompressPath = success ? result.getAbsolutePath() : null;
            return success;
        } catch (IOException | OutOfMemoryError | RuntimeException e) {
            mCompressPath = null;
            return false;
        }
    }

    /** The compressed copy if there is one, else the image itself. */
    public String getThumbnailPath() {
        if (BoxingFileHelper.isFileValid(mCompressPath)) {
            return mCompressPath;
        }
        return mPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCompressPath);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
