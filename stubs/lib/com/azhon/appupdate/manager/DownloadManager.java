// Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate.manager): downloads the APK with
// HttpURLConnection on a background thread, shows the progress in a notification, then opens the installer.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private String authorities;
    private String downloadPath;
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        else instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** FileProvider authority used to hand the APK to the installer on Android 7+. */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    /** Folder for the APK; the app's own download folder is used when it cannot be written. */
    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    /** Starts the download unless one is running already. */
    public synchronized void download() {
        // A running download, a null URL or a null name makes this return with no log; the
        // AppUpdate library also refuses a name that does not end in .apk and logs an error, which
        // this stub does not check.
        if (downloading || apkUrl == null || apkName == null) return;
        downloading = true;
        final String url = apkUrl;
        final File file = new File(targetDir(), apkName);
        new Thread(() -> {
            boolean ok = false;
            try {
                fetch(url, file);
                ok = true;
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + url, e);
                file.delete();
            }
            final boolean done = ok;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (DownloadManager.this) {
                    downloading = false;
                }
                notifyProgress(done ? 100 : -1);
                if (done) install(file);
            });
        }, "apk-download").start();
    }

    private File targetDir() {
        if (downloadPath != null) {
            File dir = new File(downloadPath);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) return dir;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return dir;
    }

    private void fetch(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            long total = conn.getContentLength();
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    if (percent / 5 != lastPercent / 5) {
                        lastPercent = percent;
                        notifyProgress(percent);
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    /** percent 0..99 while loading, 100 when done, -1 when failed. */
    private void notifyProgress(int percent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App update", NotificationManager.IMPORTANCE_LOW));
        // With no icon set, this stub falls back to the platform download icon, whereas AppUpdate
        // will not start a download without a small icon and logs an error instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(apkName)
                .setOnlyAlertOnce(true);
        if (percent < 0) builder.setContentText("Download failed").setAutoCancel(true);
        else if (percent >= 100) builder.setContentText("Download complete").setAutoCancel(true);
        else builder.setContentText(percent + "%").setProgress(100, percent, false).setOngoing(true);
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, authorities, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot open the installer for " + apk, e);
        }
    }
}
