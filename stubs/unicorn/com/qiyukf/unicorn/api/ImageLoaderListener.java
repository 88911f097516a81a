// Stand-in for the Qiyu customer-service SDK's ImageLoaderListener (not the library): callback of UnicornImageLoader.loadImage.
package com.qiyukf.unicorn.api;

public interface ImageLoaderListener {
    void onLoadComplete(android.graphics.Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
