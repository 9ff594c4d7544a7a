/*
 * Serializable holder for one transaction record: signed amount text, type, time text and index.
 */
package com.drareza.adpu_manager.module;

import java.io.Serializable;

public class BalanceRecordBean implements Serializable {

    public int type;//0充值，1消费
    public String money;
    public String time;
    public String cardIndex;

}
