/*
 * Feedback thread item with content, sender name, time and a list of picture URLs.
 */
package com.sylenia.base_libary.model;

import java.util.List;

public class FeedBackListBean {
    /**
     * content : sddsdsdsdsd
     * picUrl : ["http://127.0.0.1:44330/group1/M00/00/00/wKgAAlyIFnKAMuIvAACHWsZclZ4794.jpg","http://127.0.0.1:44330/group1/M00/00/00/wKgAAlyIFY-ABZ-XAAI718cvbVY391.jpg,http://127.0.0.1:44330/group1/M00/00/00/wKgAAlyIFnKAMuIvAACHWsZclZ4794.jpg"]
     * name : 系统
     * time : 2019-04-01 17:23:49
     */

    public String content;
    public String name;
    public String time;
    /**
     * An element may itself hold several comma-separated URLs, as the sample above shows.
     */
    public List<String> picUrl;
}
