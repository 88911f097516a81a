// Stand-in for the Qiyu customer-service SDK's UnicornImageLoader (not the library): the app-supplied image loader handed to Unicorn.init (the plain service screen has no pictures to load).
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
    android.graphics.Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
