/*
 * Parcelable holder of seven string fields for an NFC charge: order number, charge amount, card
 * balance, key index, card sequence, center serial and transaction time.
 */
package com.sylenia.base_libary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NfcChargeVerficationBean implements Parcelable {
    public String orderNo;//充值单号
    public String chargeMoney;//充值金额
    public String cardLeft;//卡余额
    public String cardIndex;//密钥索引
    public String cardSeq;//卡序列号
    public String centerSn;
    public String transTime;//交易时间

    /**
     * No-argument constructor kept because the Parcel constructor replaces the implicit one.
     */
    public NfcChargeVerficationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must equal the read order in the Parcel constructor; since every field is a
        // string, a swap such as cardLeft with chargeMoney passes unnoticed.
        dest.writeString(this.orderNo);
        dest.writeString(this.chargeMoney);
        dest.writeString(this.cardLeft);
        dest.writeString(this.cardIndex);
        dest.writeString(this.cardSeq);
        dest.writeString(this.centerSn);
        dest.writeString(this.transTime);
    }

    protected NfcChargeVerficationBean(Parcel in) {
        this.orderNo = in.readString();
        this.chargeMoney = in.readString();
        this.cardLeft = in.readString();
        this.cardIndex = in.readString();
        this.cardSeq = in.readString();
        this.centerSn = in.readString();
        this.transTime = in.readString();
    }

    /**
     * Android reads this static field by name to unparcel, and it delegates to the protected
     * constructor.
     */
    public static final Creator<NfcChargeVerficationBean> CREATOR = new Creator<NfcChargeVerficationBean>() {
        @Override
        public NfcChargeVerficationBean createFromParcel(Parcel source) {
            return new NfcChargeVerficationBean(source);
        }

        @Override
        public NfcChargeVerficationBean[] newArray(int size) {
            return new NfcChargeVerficationBean[size];
        }
    };
}
