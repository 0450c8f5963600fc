/*
 * Parcelable holder of the app's identity. Setters fill appId, version, channel and DNS choice.
 * writeToParcel sends all six fields and CREATOR rebuilds them in the same order, so a field added
 * on one side must be added on the other at the same position.
 */
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identity of the app that uses the SDK, handed to the service with setClientInfo.
 */
public final class Client implements Parcelable {
    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            Client client = new Client();
            client.appId = in.readInt();
            client.version = in.readString();
            client.buildNumber = in.readString();
            client.channel = in.readString();
            client.whichDns = in.readInt();
            // The boolean travels as an int; writeToParcel writes 1 or 0, and any nonzero value
            // reads as true.
            client.quickVerification = in.readInt() != 0;
            return client;
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    private int appId;
    private String version;
    /**
     * buildNumber and quickVerification have no setter, so beyond their defaults they only get
     * values from createFromParcel.
     */
    private String buildNumber = "";
    private String channel;
    private int whichDns;
    private boolean quickVerification;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setWhichDns(int whichDns) {
        this.whichDns = whichDns;
    }

    public boolean isQuickVerification() {
        return quickVerification;
    }

    public int getWhichDns() {
        return whichDns;
    }

    /** True while no app id is set: such a client's calls are answered with 901. */
    public boolean isUninitialized() {
        // Any appId of zero or below counts, so both the default 0 and an id of -1 are
        // uninitialized.
        return appId <= 0;
    }

    public int getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(appId);
        out.writeString(version);
        out.writeString(buildNumber);
        out.writeString(channel);
        out.writeInt(whichDns);
        out.writeInt(quickVerification ? 1 : 0);
    }

    @Override
    public String toString() {
        // Leaves out buildNumber, the DNS choice and quickVerification.
        return "Client[appId=" + appId + ", version=" + version + ", channel=" + channel + "]";
    }
}
