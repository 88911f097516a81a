// Stand-in for PictureSelector 2.0.x's LocalMedia (not the library): one picked file, by path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final boolean compressed;
    private final String compressPath;

    public LocalMedia(String path, boolean compressed, String compressPath) {
        this.path = path;
        this.compressed = compressed;
        this.compressPath = compressPath;
    }

    public String getPath() { return path; }

    public boolean isCompressed() { return compressed; }

    public String getCompressPath() { return compressPath; }
}
