/*
 * Picture entry for a multi-type adapter list.
 */
package com.sylenia.base_libary.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PicBean implements MultiItemEntity {
    public String uri;

    public PicBean(String uri) {
        this.uri = uri;
    }

    @Override
    public int getItemType() {
        // A null uri yields item type 0, and any set uri yields 1.
        return uri == null ? 0 : 1;
    }
}
