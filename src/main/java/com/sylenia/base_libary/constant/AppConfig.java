package com.sylenia.base_libary.constant;

public class AppConfig {
    private static String LoginApp  = "com.drareza.login_module.LoginApp";
    private static String HomeApp  = "com.drareza.home_module.HomeApp";
    private static String MessageApp  = "com.drareza.message_module.MessageApp";
    private static String PayApp  = "com.drareza.pay_module.PayApp";
    private static String PersonalApp  = "com.drareza.personal_module.PersonalApp";
    private static String RideApp  = "com.drareza.ride_module.RideApp";
    /**
     * Holds the fully qualified class names of the module application classes, so renaming or
     * moving one of those classes means updating its string here.
     */
    public static String[] moduleApps = {LoginApp,HomeApp,MessageApp,PayApp,PersonalApp,RideApp};
}
