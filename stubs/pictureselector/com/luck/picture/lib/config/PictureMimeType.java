// Stand-in for PictureSelector 2.0.x's PictureMimeType (not the library): the media kind asked for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() { }

    public static int ofImage() { return 1; }
}
