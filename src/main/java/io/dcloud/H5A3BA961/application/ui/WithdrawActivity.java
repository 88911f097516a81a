/*
 * Withdrawal form with name, card number, bank and amount fields. As the card number is typed it
 * is regrouped into blocks of four. On submit the fields are checked in a fixed order, and the
 * balance carried in the "entity" extra is checked too, before the request is posted with the
 * stored user token. A SnackView anchored on the bank field shows errors, progress and results.
 * Its dismiss listener opens the withdrawal record screen and closes this one.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.common.SnackView;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.entity.WithdrawsEntity;
import io.dcloud.H5A3BA961.application.utils.FmValueUtil;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;
import io.dcloud.H5A3BA961.application.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_cash)
    EditText etCash;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    /**
     * Taken from the "entity" extra in initlister; its balance is what the amount checks in
     * onClick compare against.
     */
    UserEntity userEntity;
    /**
     * Card digits with the grouping spaces removed, set in onClick just before withdraw() reads
     * it.
     */
    String cardNo;
    SnackView snackView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        snackView = new SnackView(WithdrawActivity.this);
        snackView.init(WithdrawActivity.this, etBank);
        snackView.setOnDisMissLister(new SnackView.DisMissLister() {
            @Override
            public void OnDisMissLister() {
                Intent intent = new Intent(WithdrawActivity.this, WithdrawRecord.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initlister() {
        userEntity = (UserEntity) getIntent().getSerializableExtra("entity");
        record.setOnClickListener(this);
        // The watcher field is assigned when the activity object is constructed, so it is already
        // set by the time this runs.
        etCardNumber.addTextChangedListener(watcher);
        btnWithdraw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record:
                Intent intent = new Intent(WithdrawActivity.this, WithdrawRecord.class);
                startActivity(intent);
                break;
            case R.id.btn_withdraw:
                // Checks run in order: name, card number, bank, amount, then balance. The first
                // failure shows its hint and stops, and withdraw() runs only when every check
                // passes.
                if (FmValueUtil.isStrEmpty(etName.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint26));
                } else if (FmValueUtil.isStrEmpty(etCardNumber.getText().toString())) {
                    snackView.shortShow(getResources().getString(R.string.hint27));
                } else {
                    cardNo = etCardNumber.getText().toString();
                    // Strips the spaces inserted by the watcher, so "6222 0212 34" is sent as
                    // "6222021234".
                    cardNo = cardNo.replace(" ", "");
                    if (FmValueUtil.isStrEmpty(etBank.getText().toString())) {
                        snackView.shortShow(getResources().getString(R.string.hint30));
                    } else {
                        // A lone dot, which the decimal keyboard lets through, is no amount either.
                        if (FmValueUtil.isStrEmpty(etCash.getText().toString().replace(".", ""))) {
                            snackView.shortShow(getResources().getString(R.string.hint31));
                        } else {
                            // The balance arrives as a string and is parsed with Double.valueOf
                            // for both comparisons below.
                            String money = userEntity.getInfo().getMoney();
                            if (StrUtils.isNotNull(money)) {
                                // A balance under 50 blocks any withdrawal, and a missing balance
                                // shows the same hint.
                                if (Double.valueOf(money) < 50) {
                                    snackView.shortShow(getResources().getString(R.string.hint32));
                                } else {
                                    // The amount may equal the balance but not exceed it: with a
                                    // balance of "120.5", an entry of "130" shows hint33, while
                                    // "120.5" or "100" proceeds.
                                    if (Double.valueOf(etCash.getText().toString().trim()) > Double.valueOf(money)) {
                                        snackView.shortShow(getResources().getString(R.string.hint33));
                                    } else {
                                        withdraw();
                                    }
                                }
                            }else {
                                snackView.shortShow(getResources().getString(R.string.hint32));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void withdraw() {
        Map<String, Object> map = new HashMap<>();
        // The map keys are the request's field names; the amount is sent as the trimmed text that
        // was typed, not as a parsed number.
        map.put("name", etName.getText().toString().trim());
        map.put("card_no", cardNo);
        map.put("bank", etBank.getText().toString().trim());
        map.put("amount", etCash.getText().toString().trim());
        // Progress is shown before the call, and both onError and onNext dismiss it.
        snackView.doAnimmor(getResources().getString(R.string.net_wait));
        // The token is read from preferences under "UserToken", with an empty string when none is
        // stored.
        HttpData.getInstance().Withdraw(SharedPreferencesUtils.getParam(WithdrawActivity.this, "UserToken", "").toString(), map, new Subscriber<WithdrawsEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("///","onError: "+e.getMessage());
                snackView.dismiss(2, getResources().getString(R.string.net_error));
            }

            @Override
            public void onNext(WithdrawsEntity withdrawsEntity) {
                // Status 1 counts as success and shows hint34; any other status shows the error
                // text the server sent back.
                if (withdrawsEntity.getStatus()==1) {
                    snackView.dismiss(1,getResources().getString(R.string.hint34));
                }else {
                    snackView.dismiss(2, withdrawsEntity.getError());
                }
            }
        });
    }

    /**
     * Regroups the card number as it changes; it is registered only on the card field.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Works on the text with every space removed, so the existing grouping is rebuilt from
            // the bare digits on each change.
            String str = s.toString().trim().replace(" ", "");
            String grouped = "";
            // Under four characters the text is left exactly as typed.
            if (str.length() >= 4) {
                // Detaching before setText keeps the programmatic change from re-entering
                // afterTextChanged; the watcher is attached again right after.
                etCardNumber.removeTextChangedListener(WithdrawActivity.this.watcher);
                for (int i = 0; i < str.length(); i++) {
                    grouped += str.charAt(i);
                    // A space follows every fourth character: "12345678" builds "1234 5678 ", and
                    // "123456" builds "1234 56".
                    if ((i + 1) % 4 == 0) {
                        grouped += " ";
                    }
                }
                // Drops the space left after a full final block, so "1234 5678 " becomes "1234
                // 5678".
                if (grouped.endsWith(" ")) {
                    grouped = grouped.substring(0, grouped.length() - 1);
                }
                etCardNumber.setText(grouped);
                etCardNumber.addTextChangedListener(WithdrawActivity.this.watcher);
                // Moves the caret to the end after the text is replaced, so typing continues after
                // the last digit, even when the edit was made in the middle.
                etCardNumber.setSelection(etCardNumber.getText().toString().length());
            }
        }
    };
}
