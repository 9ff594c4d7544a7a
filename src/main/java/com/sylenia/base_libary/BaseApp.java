/*
 * Application class that keeps itself as a static instance. In onCreate it initialises, in order,
 * the helper libraries, routing, crash reporting, a notification channel with push registration,
 * and TSMPay. A static block sets SmartRefreshLayout's default header and footer at class load,
 * before any refresh layout is built. initModuleApp later loads a module's IComponentApplication
 * by class name and hands it this instance.
 */
package com.sylenia.base_libary;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;
import com.drareza.pay.TSMPay;
import com.sylenia.base_libary.constant.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseApp extends Application {
    static {
        //设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setHeaderHeight(50);//全局设置头部高度
            return new ClassicsHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    private static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initSdks so getInstance and initModuleApp see this object during SDK setup;
        // before onCreate, getInstance returns null.
        instance = this;

        initSdks();
    }

    private void initSdks() {
        initUtils();
        initCloudChannel(this);
        TSMPay.init();
    }

    private void initUtils() {
        Utils.init(this);
        //初始化阿里路由
        ARouter.init(this);
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    private void initCloudChannel(Context context) {
        // 创建notificationChannel
        createNotificationChannel();
        // Runs after the channel is created. Registration reports its result asynchronously
        // through the callback, which only logs it.
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("ali_push", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("aliyun", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }


    // 8.0以上必须设置channel
    private void createNotificationChannel() {
// 通知渠道的id
        String id = "baotouPush";
// 用户可以看到的通知渠道的名字.
        CharSequence name = "notification channel";
// 用户可以看到的通知渠道的描述
        String description = "notification description";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Below API 26 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
// 配置通知渠道的属性
            mChannel.setDescription(description);
// 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
// 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms wait
            // before the first 200 ms vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
//最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);
        }
    }


    public static synchronized BaseApp getInstance() {
        return instance;
    }

    //初始化组件中的application
    public static void initModuleApp(int index) {
        // Loads the class named at AppConfig.moduleApps[index], creates it with its no-argument
        // constructor and calls init with the stored instance. A missing class, an abstract class,
        // or a class with no accessible no-argument constructor only prints a stack trace. An
        // index out of range, or a class that does not implement IComponentApplication, throws an
        // uncaught exception.
        Class<IComponentApplication> clazz;
        try {
            clazz = (Class<IComponentApplication>) Class.forName(AppConfig.moduleApps[index]);

            IComponentApplication app = clazz.newInstance();

            app.init(instance);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
