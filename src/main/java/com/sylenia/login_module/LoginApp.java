/*
 * Hooks the login module into the host BaseApp; its init step does nothing.
 */
package com.sylenia.login_module;

import com.sylenia.base_libary.BaseApp;
import com.sylenia.base_libary.IComponentApplication;

public class LoginApp implements IComponentApplication {

    @Override
    public void init(BaseApp application) {
    }

}
