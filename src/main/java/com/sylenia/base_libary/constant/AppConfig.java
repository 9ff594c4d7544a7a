/*
 * Collects the fully qualified class names of six module application classes into one public
 * array, held as plain strings.
 */
package com.sylenia.base_libary.constant;

public class AppConfig {
    private static String LoginApp  = "com.sylenia.login_module.LoginApp";
    private static String HomeApp  = "com.sylenia.home_module.HomeApp";
    private static String MessageApp  = "com.sylenia.message_module.MessageApp";
    private static String PayApp  = "com.sylenia.pay_module.PayApp";
    private static String PersonalApp  = "com.sylenia.personal_module.PersonalApp";
    private static String RideApp  = "com.sylenia.ride_module.RideApp";
    /**
     * Array order follows the field list: login first, ride last.
     */
    public static String[] moduleApps = {LoginApp,HomeApp,MessageApp,PayApp,PersonalApp,RideApp};
}
