/*
 * One news item: id, integer type, title picture, title, content and publish time.
 */
package com.sylenia.base_libary.model;

public class HomeNewsBean {
    public String id;
    public int type;
    public String titlePicUrl;
    public String title;
    public String content;
    public String publishTime;
}
