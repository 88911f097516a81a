/*
 * Shows the withdrawal records of the user whose token is stored, in a vertical list. onCreate
 * sets the layout. initlister then sends the records request and wires an adapter to the recycler
 * view. When the reply arrives, onNext swaps the adapter's contents for the returned items.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.adapter.RecordAdapter;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.WithdrawsRecordEntity;
import io.dcloud.H5A3BA961.application.utils.SharedPreferencesUtils;

import rx.Subscriber;

public class WithdrawRecord extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener{
    @BindView(R.id.recycleview)
    EasyRecyclerView recycleview;
    RecordAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);

    }

    @Override
    public void initlister() {
        // This only sends the request. The items are added later, in onNext, through the adapter
        // built below.
        getData();
        adapter=new RecordAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapterWithProgress(adapter);
        adapter.setMore(null,this);
        adapter.setNoMore(null);
    }

    public void getData(){
        // The token is read from shared preferences under UserToken, with an empty string as the
        // fallback, and turned into a String by toString.
        HttpData.getInstance().withdraws(SharedPreferencesUtils.getParam(this,"UserToken","").toString(), new Subscriber<WithdrawsRecordEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WithdrawsRecordEntity withdrawsRecordEntity) {
                // Clearing first makes the list show just this reply instead of adding it after
                // older rows.
                adapter.clear();
                adapter.addAll(withdrawsRecordEntity.getInfo());
            }
        });
    }

    @Override
    public void onLoadMore() {

    }
}
