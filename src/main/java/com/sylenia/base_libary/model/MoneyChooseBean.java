/*
 * A money amount as a double, paired with whether it is checked.
 */
package com.sylenia.base_libary.model;

public class MoneyChooseBean {
    public boolean checked;
    public double money;

    public MoneyChooseBean(boolean checked, double money) {
        this.checked = checked;
        this.money = money;
    }
}
