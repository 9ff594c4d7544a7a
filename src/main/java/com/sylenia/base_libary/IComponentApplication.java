/*
 * Contract for a module's startup hook, which BaseApp.initModuleApp calls with the application
 * object.
 */
package com.sylenia.base_libary;

public interface IComponentApplication {
    public void init(BaseApp baseAppContext);
}
