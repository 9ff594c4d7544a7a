/*
 * A list of HomeNewsBean rows together with an integer num.
 */
package com.sylenia.base_libary.model;

import java.util.List;

public class HomeNewsData {
    public List<HomeNewsBean> rows;
    public int num;

}
