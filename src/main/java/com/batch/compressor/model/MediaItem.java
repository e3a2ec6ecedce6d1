package com.batch.compressor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video: a file path and name, plus what the device's video list tells of it. Passed between
 * screens as the Parcelable "media" extra, or as its Gson form.
 */
public class MediaItem implements Parcelable {
    public String path;
    public String fileName;
    public String name;
    public String dateAdded;
    public long duration;
    public boolean selected;

    public MediaItem() {
    }

    /**
     * The other fields stay null, 0 or false.
     */
    public MediaItem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every field after it.
     */
    protected MediaItem(Parcel in) {
        path = in.readString();
        fileName = in.readString();
        name = in.readString();
        dateAdded = in.readString();
        duration = in.readLong();
        // selected travels as one byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeString(name);
        dest.writeString(dateAdded);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
