/*
 * Registers the ride module as a component application whose init does nothing.
 */
package com.sylenia.ride_module;

import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.IComponentApplication;

public class RideApp implements IComponentApplication {
    @Override
    public void init(BaseApp application) {

    }
}
