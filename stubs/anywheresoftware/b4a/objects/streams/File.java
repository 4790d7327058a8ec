// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.streams.File), not the original: the internal, cache and
// assets folders of the app.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Paths are plain folders except the AssetsDir marker, which only Copy and ReadString send to the
 * app's assets.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().getPath();
    }

    public String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().getPath();
    }

    /**
     * Unlike B4A, whose Exists can find assets, DirAssets here checks a local AssetsDir folder, so
     * an asset reads as missing.
     */
    public boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    public void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        try (InputStream in = open(dir1, name1); OutputStream out = new FileOutputStream(new java.io.File(dir2, name2))) {
            in.transferTo(out);
        }
    }

    public void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public String ReadString(String dir, String name) throws IOException {
        try (InputStream in = open(dir, name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return out;
    }

    private static InputStream open(String dir, String name) throws IOException {
        return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
    }
}
