/*
 * One balance record entry: card index, money and time as strings, plus an integer type.
 */
package com.sylenia.base_libary.model;

import java.io.Serializable;

public class BalanceRecordBean implements Serializable {

    /**
     * cardIndex :
     * money :
     * time :
     * type :
     */

    public String cardIndex;
    public String money;
    public String time;
    public int type;
}
