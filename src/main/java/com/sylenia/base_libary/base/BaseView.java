/*
 * Display operations a presenter can call on its screen: toasts, a loading dialog, loading, error
 * and content states, and a reload hook that the error state's retry uses.
 */
package com.sylenia.base_libary.base;

public interface BaseView {

    void showToast(String text);

    void showLoadingDialog();
    void showLoadingDialog(String message);
    void showLoadingDialog(String message, boolean isMustRecreate);
    void dismissLoadingDialog();

    void showLoadingState();
    void showErrorState();
    void showContentState();

    void refreshData();
}
