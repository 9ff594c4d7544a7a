/*
 * One feedback entry: mobile, content, a single picture URL string, integer type, id, integer read
 * flag and update time.
 */
package com.sylenia.base_libary.model;

public class FeedBackBean {

    /**
     * content : sdasda
     * type : 102
     * id : 3468102940603488
     * cusReadFlag : 1
     * updateTime : 2019-04-10 18:10:50
     */

    public String mobile;
    public String content;
    public String picUrl;
    public int type;
    public String id;
    public int cusReadFlag;
    public String updateTime;
}
