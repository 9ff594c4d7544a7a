/*
 * Online flag and message, plus a list of article entries carrying URLs and paging fields.
 */
package com.sylenia.base_libary.model;

import java.util.List;

public class HomeNewsListData {
    public int isOnline;
    public String isOnlineMsg;
    public List<HomeNewsOptionViewDetailRespListBean> homeNewsOptionViewDetailRespList;
    /**
     * Each entry carries its own currentPage and last flag; its type is a text label, unlike the
     * integer type in HomeNewsBean.
     */
    public static class HomeNewsOptionViewDetailRespListBean {

        /**
         * type : 乘车指南
         * articleId : 1147
         * title : 广州乘车指南
         * currentPage : 1
         * last : true
         */

        public String type;
        public String articleId;
        public String imgUrl;
        public String title;
        public String articleUrl;
        public String publishTime;

        public String articleDetailUrl;
        public int currentPage;
        public boolean last;
    }
}
