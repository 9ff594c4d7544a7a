/*
 * Contract a presenter fulfils so a screen can attach and detach its view with its own lifecycle.
 */
package com.sylenia.base_libary.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();


}
