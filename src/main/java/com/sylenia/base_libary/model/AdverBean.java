package com.sylenia.base_libary.model;

import java.io.Serializable;

/**
 * Serializable, so it can be passed between screens as an extra.
 */
public class AdverBean implements Serializable {

    /**
     * createTime : string
     * id : string
     * title : string
     * titlePicUrl : string
     */

    public String createTime;
    public String id;
    public String title;
    public String titlePicUrl;
    /**
     * Zero marks an advert. The values 1 and 2 are news types.
     */
    public int type=0;//广告type=0  广告newsType 1  2
    public String content;
    public String publishTime;
}
