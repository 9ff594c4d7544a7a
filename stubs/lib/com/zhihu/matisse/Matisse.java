// Stand-in for Matisse (com.zhihu.matisse): starts a picker from an activity and turns its result into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    /**
     * mediaTypeExclusive is ignored here. Matisse uses it to decide whether images and videos may
     * be chosen together.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * File paths of the chosen images, in order: the camera photo when one was taken, else each picked
     * image that the filters accept, up to maxSelectable. A content Uri without a readable file is copied
     * into the app's cache folder.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // The options are read from the static set by the last forResult, not from the Intent.
        // Matisse reads the chosen paths from extras that its own picker puts in the result.
        SelectionCreator spec = SelectionCreator.current;
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && spec != null && spec.capturePath != null && new File(spec.capturePath).length() > 0) {
            paths.add(spec.capturePath);
            return paths;
        }
        if (appContext == null) return paths;
        for (Uri uri : uris) {
            if (uri == null) continue;
            // maxSelectable and the filters are applied here, after the pick, with a toast for
            // each refused file. Matisse applies them in its grid while the user selects.
            if (spec != null && paths.size() >= spec.maxSelectable) break;
            String mimeType = mimeType(uri);
            IncapableCause cause = spec == null ? null : spec.check(appContext, new Item(uri, mimeType, size(uri)));
            if (cause != null) {
                Toast.makeText(appContext, cause.getMessage(), Toast.LENGTH_SHORT).show();
                continue;
            }
            String path = toPath(uri, mimeType);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    /** Whether the user asked for originals; the system picker has no such choice. */
    public static boolean obtainOriginalState(Intent data) {
        return data != null && data.getBooleanExtra("extra_result_original_enable", false);
    }

    private static String mimeType(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return appContext.getContentResolver().getType(uri);
    }

    private static long size(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new File(uri.getPath()).length();
        String value = queryColumn(uri, OpenableColumns.SIZE);
        try {
            return value == null ? -1 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String toPath(Uri uri, String mimeType) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        String path = queryColumn(uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead()) return path;
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = new File(appContext.getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private static String queryColumn(Uri uri, String column) {
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (Exception e) {
            // the provider lacks the column
        }
        return null;
    }
}
