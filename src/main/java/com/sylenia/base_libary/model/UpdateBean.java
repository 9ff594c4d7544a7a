package com.sylenia.base_libary.model;

import java.io.Serializable;

/**
 * Update check result.
 */
public class UpdateBean implements Serializable {
    public boolean needUpdate;//无更新 true有 false无
    /**
     * content : string
     * downUrl : string
     * forceUpdateFlag : true
     * versionCode : string
     * versionName : string
     */


    public String content;
    public String downUrl;
    /**
     * When true, the update is mandatory.
     */
    public boolean forceUpdateFlag;
    public String versionCode;
    public String versionName;
}
