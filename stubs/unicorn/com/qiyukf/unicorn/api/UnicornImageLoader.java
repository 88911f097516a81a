// Stand-in for the Qiyu customer-service SDK's UnicornImageLoader (not the library): the app-supplied image loader kept by Unicorn.init.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
    android.graphics.Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
