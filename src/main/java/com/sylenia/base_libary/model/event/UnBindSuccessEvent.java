/*
 * Field-less marker event; its type alone signals a successful unbind.
 */
package com.sylenia.base_libary.model.event;

public class UnBindSuccessEvent {
}
