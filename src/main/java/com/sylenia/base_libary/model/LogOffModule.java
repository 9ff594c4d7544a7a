/*
 * Carries a single boolean, open, which is false when unset.
 */
package com.sylenia.base_libary.model;

public class LogOffModule {
    public boolean open;
}
