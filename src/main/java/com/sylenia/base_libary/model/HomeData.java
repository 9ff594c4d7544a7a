/*
 * Pairs a list of AdverBean adverts with a list of MsgBean messages.
 */
package com.sylenia.base_libary.model;

import java.util.List;

public class HomeData {
    public List<AdverBean> advertRespList;
    public List<MsgBean> messageRespList;
}
