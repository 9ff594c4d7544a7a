package com.sylenia.base_libary.model;

import java.util.List;

/**
 * Detail payload for one advert or news item, including its sub-entries.
 */
public class AdverDetailBean {

    /**
     * content : string
     * createTime : string
     * id : string
     * title : string
     * titlePicUrl : string
     */

    public String content;
    public String createTime;
    public String id;
    public String title;
    public String titlePicUrl;
    public String type;
    /**
     * Null when the payload has no entries.
     */
    public List<AdvertInfoDtosBean> advertInfoDtos;
    public String publishTime;

    /**
     * One entry inside the detail. Type is numeric here, while the outer type is a String.
     */
    public static class AdvertInfoDtosBean {

        /**
         * content : string
         * picurl : string
         * type : 0
         * url : string
         */

        public String content;
        public String picurl;
        public int type;
        public String url;
    }
}
