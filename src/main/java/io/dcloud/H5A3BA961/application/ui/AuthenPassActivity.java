/*
 * A notice screen. When it is launched with q_statusType "q_verified", the notice text changes to
 * tip_shenhetonguo. The edit button opens AuthenticationActivity with statusType "verified" and
 * finishes this screen.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;

public class AuthenPassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    Intent intent;
    String qStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_pass);

    }


    @Override
    public void initlister() {
        // A missing extra gives null; the constant-first equals below then returns false instead
        // of throwing, leaving the layout's own notice text.
        qStatus = getIntent().getStringExtra("q_statusType");

        tvEdit.setOnClickListener(this);

        if ("q_verified".equals(qStatus)) {
            tvNotice.setText(getResources().getString(R.string.tip_shenhetonguo));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                intent = new Intent(this, AuthenticationActivity.class);
                intent.putExtra("statusType", "verified");
                startActivity(intent);
                // Calling finish after startActivity removes this screen, so Back from
                // AuthenticationActivity does not return here.
                finish();
                break;
        }
    }
}
