package com.sylenia.base_libary.model;

/**
 * Message item. Its key is "titile", as in MessageBean.
 */
public class MsgBean {

    /**
     * content : string
     * createTime : string
     * id : string
     * title : string
     * titlePicUrl : string
     */

    public String content;
    public String contentPicUrl;
    public String createTime;
    public String id;
    public String titile;
    public String titlePicUrl;
    public int type;

    /**
     * Only "1" means read. Any other value, including null, counts as unread.
     */
    public String isread = "1";// 1 已读 其他未读
}
