/*
 * Carries one pushed message across processes as a Parcelable: writeToParcel writes the bytes and
 * then the tag, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.tencent.wns.client.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message as the app receives it: its data and its tag.
 */
public final class PushMessage implements Parcelable {
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            // Parcel gives null back for a null array or string written by writeToParcel, so an
            // unset field is still null after the trip.
            PushMessage message = new PushMessage();
            message.data = in.createByteArray();
            message.tag = in.readString();
            return message;
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    private byte[] data;
    private String tag;

    /**
     * Both fields stay null until their setters run.
     */
    public static PushMessage create() {
        return new PushMessage();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(data);
        out.writeString(tag);
    }
}
