/*
 * Field-less marker event; receiving its type is the whole signal.
 */
package com.sylenia.base_libary.model.event;

public class FreshRedEvent {
}
