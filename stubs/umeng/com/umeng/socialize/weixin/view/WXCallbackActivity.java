// Stand-in for Umeng share's WXCallbackActivity (not the library): a plain Activity that closes
// itself, since there is no WeChat SDK here to hand a callback to.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
