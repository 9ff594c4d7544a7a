/*
 * Declares a public class that has no fields or methods.
 */
package com.sylenia.bluetooth_module;

public class asda {
}
