/*
 * Registers the personal module as a component application whose init step does nothing.
 */
package com.sylenia.personal_module;

import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.IComponentApplication;

/**
 * 简介：程序入口
 */

public class PersonalApp implements IComponentApplication {
    @Override
    public void init(BaseApp app) {
    }
}
