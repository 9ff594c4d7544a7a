/*
 * Hooks the message module into the app's component start-up; its init step does nothing.
 */
package com.sylenia.message_module;

import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.IComponentApplication;

public class MessageApp implements IComponentApplication {
    @Override
    public void init(BaseApp application) {
    }
}
