/*
 * Parcelable order record holding ids, status, card details, pay channel, recharge mode, an
 * integer amount and transaction data. Parceling writes thirteen fields, and the Parcel
 * constructor reads them back in exactly the same sequence.
 */
package com.sylenia.base_libary.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderData implements Parcelable {

    public String orderid;
    //    业务类型
    public String bizType;
    //    订单创建时间
    public String createTime;
//    -2已退款，-1订单已取消 0待支付 1支付成功 2充值成功 3充值失败

    public int status;
    //    卡号
    public String cardNo;
    //    卡余额
    public String cardLeft;
    //    支付单号
    public String payNo;
    //    支付渠道,1微信，2支付宝
    public int payType;
    //    充值方式 0：后台充值；1：NFC充值；
    public String rechargeType;
    public int amt;
    //    密钥索引，密文传输
    public String cardIndex;
    public String centerSn;
    //    交易时间
    public String transTime;

    /**
     * Needed because the Parcel constructor removes the implicit no-argument one.
     */
    public OrderData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence differs from the declaration order, with cardLeft written after cardIndex
     * rather than after cardNo; only the match with the constructor below matters, so reorder both
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeString(this.bizType);
        dest.writeString(this.createTime);
        // status, payType and amt are ints among the strings; reading the wrong type at any slot
        // misaligns every field after it.
        dest.writeInt(this.status);
        dest.writeString(this.cardNo);
        dest.writeString(this.payNo);
        dest.writeInt(this.payType);
        dest.writeString(this.rechargeType);
        dest.writeInt(this.amt);
        dest.writeString(this.cardIndex);
        dest.writeString(this.cardLeft);
        dest.writeString(this.centerSn);
        dest.writeString(this.transTime);
    }

    protected OrderData(Parcel in) {
        this.orderid = in.readString();
        this.bizType = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.cardNo = in.readString();
        this.payNo = in.readString();
        this.payType = in.readInt();
        this.rechargeType = in.readString();
        this.amt = in.readInt();
        this.cardIndex = in.readString();
        this.cardLeft = in.readString();
        this.centerSn = in.readString();
        this.transTime = in.readString();
    }

    /**
     * Android locates this static field by name to rebuild orders from a Parcel.
     */
    public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel source) {
            return new OrderData(source);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };
}
