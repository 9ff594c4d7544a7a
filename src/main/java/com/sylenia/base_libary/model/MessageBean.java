package com.sylenia.base_libary.model;

import java.io.Serializable;

/**
 * The field name is spelled "titile" on purpose, to match the JSON key.
 */
public class MessageBean implements Serializable {

    /**
     * id : 3617413284260009
     * titile : gjggjhjkh
     * content : gh ghg bhnbghjh ghj g
     * createTime : 2019-04-25 18:13:22
     */

    public String id;
    public String titile;
    public String content;
    public String createTime;//创建时间
}
