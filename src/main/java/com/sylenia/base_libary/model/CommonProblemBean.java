/*
 * Parcelable entry of five string fields (id, title, content, status, create time), written and
 * read back in the same order.
 */
package com.sylenia.base_libary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonProblemBean implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String status;
    public String createTime;

    /**
     * Explicit no-argument constructor, needed because the Parcel constructor otherwise leaves
     * none.
     */
    public CommonProblemBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor field for field; all five are strings,
        // so a mismatch swaps text silently instead of failing.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeString(this.createTime);
    }

    protected CommonProblemBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Android looks this field up by name when recreating instances from a Parcel.
     */
    public static final Creator<CommonProblemBean> CREATOR = new Creator<CommonProblemBean>() {
        @Override
        public CommonProblemBean createFromParcel(Parcel source) {
            return new CommonProblemBean(source);
        }

        @Override
        public CommonProblemBean[] newArray(int size) {
            return new CommonProblemBean[size];
        }
    };
}
