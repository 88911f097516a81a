package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;

/**
 * The company introduction. A text screen opened from AboutUsActivity.
 */
public class CompanyIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduce);
    }

    /**
     * The screen shows only its text, so there is nothing to wire.
     */
    @Override
    public void initlister() {
    }
}
