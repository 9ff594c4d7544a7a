/*
 * Parcelable push payload holding an integer type, a trade number and a message id.
 */
package com.sylenia.base_libary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushBean implements Parcelable {
    public int type;
    public String outTradeNo;
    public String id;//消息id

    /**
     * Kept because adding the Parcel constructor drops the implicit default one.
     */
    public PushBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, outTradeNo, id must match the reads in the Parcel constructor,
        // with the int first.
        dest.writeInt(this.type);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.id);
    }

    protected PushBean(Parcel in) {
        this.type = in.readInt();
        this.outTradeNo = in.readString();
        this.id = in.readString();
    }

    /**
     * Android looks this field up by name when unparceling.
     */
    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
