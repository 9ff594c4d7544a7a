/*
 * Serializable holder for one card read: card number, issuer code, formatted balance and
 * transaction records.
 */
package com.drareza.adpu_manager.module;

import java.io.Serializable;
import java.util.List;

public class BalanceData implements Serializable {

    public String card_id;
    public String issuerCode;
    public String balanceMoney;
    public List<BalanceRecordBean> recordList;


}
