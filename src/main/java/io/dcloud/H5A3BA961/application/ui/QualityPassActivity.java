/*
 * Shows a result screen whose only action is an edit link, which sends the user back to a
 * qualification form in "q_verified" mode and closes this screen. Which form opens depends on the
 * "workType" extra, which is read when the listeners are attached.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;

/**
 * 质检资质验证成功界面
 */
public class QualityPassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused for whichever screen onClick opens; it is rebuilt on every click.
     */
    Intent intent;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    String workType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_pass);
    }

    @Override
    public void initlister() {
        // Read once here, so workType is null when the launching intent carried no such extra, and
        // then the else branch in onClick is taken.
        workType = getIntent().getStringExtra("workType");
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Only the exact strings "[8.0]" or "[9.0]" open the factory form, which also
                // receives workType; any other value, null included, opens QualificationActivity
                // without it. Calling equals on the literal keeps a null workType from throwing.
                if("[8.0]".equals(workType)||"[9.0]".equals(workType)){
                    intent = new Intent(this, QualificationFactoryActivity.class);
                    intent.putExtra("workType",workType);
                    intent.putExtra("q_statusType","q_verified");
                    startActivity(intent);
                    // Finishing right after starting the form means Back from the form does not
                    // return to this result screen.
                    finish();
                }else{
                    intent = new Intent(this, QualificationActivity.class);
                    intent.putExtra("q_statusType","q_verified");
                    startActivity(intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }
}
