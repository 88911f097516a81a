// Stand-in for the Qiyu customer-service SDK's ServiceActivity (not the library): the plain service screen opened by Unicorn.openServiceActivity; declare it in the manifest.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class ServiceActivity extends Activity {
    static final String EXTRA_TITLE = "unicorn_title", EXTRA_SOURCE_URI = "unicorn_source_uri",
            EXTRA_SOURCE_TITLE = "unicorn_source_title", EXTRA_CUSTOM = "unicorn_custom";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ConsultSource source = new ConsultSource(getIntent().getStringExtra(EXTRA_SOURCE_URI),
                getIntent().getStringExtra(EXTRA_SOURCE_TITLE), getIntent().getStringExtra(EXTRA_CUSTOM));
        if (title != null) setTitle(title);
        YSFOptions o = Unicorn.getOptions();
        if (o != null && o.uiCustomization != null && o.uiCustomization.hideKeyboardOnEnterConsult)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(Unicorn.newServiceView(this, title, source));
    }
}
