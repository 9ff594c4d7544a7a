/*
 * Registers the pay module as a component application whose init hook does nothing.
 */
package com.sylenia.pay_module;

import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.IComponentApplication;

public class PayApp implements IComponentApplication {
    @Override
    public void init(BaseApp app) {

    }
}
