/*
 * Wraps ARouter so a caller can open a route from its path string.
 */
package com.sylenia.base_libary.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class ARouterUtils {

    public static void navigation(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
