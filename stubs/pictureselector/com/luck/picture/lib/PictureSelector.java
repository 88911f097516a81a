// Stand-in for PictureSelector 2.0.x's PictureSelector (not the library): opens the system picker
// (see PictureSelectionModel) and turns its result into LocalMedia file paths. Picked content://
// items are copied into <cache>/picked/ so callers get a readable file path; a camera thumbnail
// (the "data" Bitmap extra of ACTION_IMAGE_CAPTURE) is saved there as a JPEG.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    static PictureSelectionModel lastModel;
    private final Activity activity;

    private PictureSelector(Activity activity) { this.activity = activity; }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) { return new PictureSelectionModel(activity); } // always image/*

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) addPath(paths, clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                File f = newCacheFile("jpg");
                try (OutputStream out = new FileOutputStream(f)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    paths.add(f.getAbsolutePath());
                } catch (Exception ignored) { }
            }
        }
        PictureSelectionModel m = lastModel;
        int max = m != null && m.selectionMode != 1 ? Math.max(m.maxSelectNum, 1) : 1;
        boolean compress = m != null && m.compress;
        List<LocalMedia> result = new ArrayList<>();
        for (String p : paths.subList(0, Math.min(paths.size(), max)))
            result.add(new LocalMedia(p, compress, compress ? p : null));
        return result;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) return;
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        if (appContext == null) {
            paths.add(uri.toString());
            return;
        }
        String ext = null;
        try {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        } catch (RuntimeException ignored) { // no type known for this uri
        }
        File f = newCacheFile(ext != null ? ext : "jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            paths.add(f.getAbsolutePath());
        } catch (Exception e) {
            f.delete();
        }
    }

    private static File newCacheFile(String ext) {
        File dir = new File(appContext != null ? appContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "picked");
        dir.mkdirs();
        return new File(dir, "img_" + System.nanoTime() + "." + ext);
    }
}
