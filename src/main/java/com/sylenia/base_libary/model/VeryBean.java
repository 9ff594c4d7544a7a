package com.sylenia.base_libary.model;

import java.io.Serializable;

/**
 * Verification identity fields.
 */
public class VeryBean implements Serializable {

    /**
     * unUserName : string
     * accNo : string
     * unLicense : string
     */

    public String unUserName;
    public String accNo;
    public String unLicense;
}
