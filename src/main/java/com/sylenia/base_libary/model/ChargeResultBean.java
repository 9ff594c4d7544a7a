/*
 * Parcelable charge result holding balance, type, order number, amount, card number, channel, time
 * and error message. writeToParcel and the Parcel constructor handle the same eight fields in one
 * fixed order.
 */
package com.sylenia.base_libary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeResultBean implements Parcelable {
    public String balance;//余额，分
    public int chargeType;
    public String orderNo;//订单号
    public String money;//充值金额
    public String cardNo;//卡号
    public String payType;//充值渠道
    public String chargeTime;//时间戳，毫秒
    public String errorMsg;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public ChargeResultBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor; swapping two writes, say money and
        // cardNo, would silently load each value into the other field.
        dest.writeString(this.balance);
        dest.writeInt(this.chargeType);
        dest.writeString(this.orderNo);
        dest.writeString(this.money);
        dest.writeString(this.cardNo);
        dest.writeString(this.payType);
        dest.writeString(this.chargeTime);
        dest.writeString(this.errorMsg);
    }

    protected ChargeResultBean(Parcel in) {
        this.balance = in.readString();
        this.chargeType = in.readInt();
        this.orderNo = in.readString();
        this.money = in.readString();
        this.cardNo = in.readString();
        this.payType = in.readString();
        this.chargeTime = in.readString();
        this.errorMsg = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling, and it rebuilds instances through
     * the protected constructor.
     */
    public static final Creator<ChargeResultBean> CREATOR = new Creator<ChargeResultBean>() {
        @Override
        public ChargeResultBean createFromParcel(Parcel source) {
            return new ChargeResultBean(source);
        }

        @Override
        public ChargeResultBean[] newArray(int size) {
            return new ChargeResultBean[size];
        }
    };
}
