// Stand-in for the APK's dex files, which Robolectric has none of: ARouter finds its generated
// route classes by listing the app's dex entries, so this shadow lists the classes on the class path.
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {
    private static List<String> classes;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    private static synchronized List<String> classNames() {
        if (classes == null) {
            classes = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File f = new File(entry);
                if (f.isDirectory()) {
                    walk(f, f.getPath().length() + 1);
                } else if (f.getName().endsWith(".jar") && !f.getName().startsWith("android-all")) {
                    try (ZipFile zip = new ZipFile(f)) {
                        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                            add(e.nextElement().getName());
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return classes;
    }

    private static void walk(File dir, int prefix) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) walk(f, prefix);
            else add(f.getPath().substring(prefix));
        }
    }

    private static void add(String path) {
        if (path.endsWith(".class")) {
            classes.add(path.substring(0, path.length() - 6).replace(File.separatorChar, '.').replace('/', '.'));
        }
    }
}
