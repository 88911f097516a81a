package io.dcloud.H5A3BA961.application.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache dir ("ACache"): each key is one file holding its text.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * Saves the value under key, replacing what was there.
     */
    public void put(String key, String value) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
