/*
 * Card balance result with balance amount, card id, issuer code and a list of BalanceRecordBean
 * entries.
 */
package com.sylenia.base_libary.model;

import java.io.Serializable;
import java.util.List;

public class BalanceData implements Serializable {

    /**
     * balanceMoney :
     * card_id :
     * issuerCode :
     */

    public String balanceMoney;
    public String card_id;
    public String issuerCode;
    public List<BalanceRecordBean> recordList;
}
