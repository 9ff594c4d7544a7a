package com.sylenia.base_libary.model;

/**
 * Registration result holding memberId and token.
 */
public class RegistBean {

    /**
     * memberId : string
     * token : string
     */

    public String memberId;
    public String token;
}
