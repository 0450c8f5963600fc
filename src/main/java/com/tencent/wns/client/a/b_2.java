package com.tencent.wns.client.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message as the app receives it: its data and its tag.
 */
public final class b_2 implements Parcelable {
    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            b_2 message = new b_2();
            message.data = in.createByteArray();
            message.tag = in.readString();
            return message;
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    private byte[] data;
    private String tag;

    public static b_2 a() {
        return new b_2();
    }

    public void a(byte[] data) {
        this.data = data;
    }

    public void a(String tag) {
        this.tag = tag;
    }

    public String b() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(data);
        out.writeString(tag);
    }
}
