/*
 * Lists the countries with their dial codes and returns the tapped one to the caller. initlister
 * binds the adapter and the click listener, then starts the request. On a status-1 reply, onNext
 * copies each CountryEntity.DatasBean into a CoutrtyEntity and refreshes the list. coutrtyList is
 * the one list shared by the request callback, the adapter and the click handler.
 */
package io.dcloud.H5A3BA961.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.BaseActivity;
import io.dcloud.H5A3BA961.application.donet.httpdata.HttpData;
import io.dcloud.H5A3BA961.application.entity.CountryEntity;
import io.dcloud.H5A3BA961.application.entity.CoutrtyEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Country picker for the phone number. Lists the countries from GET countries with their dial
 * codes; a tap returns "name+code" (e.g. "中国大陆+86") under "coutrty" with result code 2000.
 */
public class CoutrtyActivity extends BaseActivity {
    @BindView(R.id.lv_coutrty)
    ListView lvCoutrty;

    /**
     * Filled only by getCoutrty. The adapter and click handler read it by position, so every
     * addition must be followed by notifyDataSetChanged.
     */
    List<CoutrtyEntity> coutrtyList = new ArrayList<>();
    CoutrtyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coutrty);
    }

    @Override
    public void initlister() {
        // The adapter is set before the request starts, so the list shows empty until the reply
        // arrives.
        adapter = new CoutrtyAdapter();
        lvCoutrty.setAdapter(adapter);
        lvCoutrty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes coutrtyList directly, because the adapter draws its rows
                // from that same list in the same order.
                CoutrtyEntity coutrty = coutrtyList.get(position);
                // The callers take the dial prefix from the "+" on, and compare the whole text
                // with "中国大陆+86" to choose the mainland SMS route.
                setResult(2000, new Intent().putExtra("coutrty", coutrty.getCoutrty() + "+" + coutrty.getArea_code()));
                finish();
            }
        });
        // Called last, after the adapter exists, since onNext calls adapter.notifyDataSetChanged.
        getCoutrty();
    }

    /**
     * 获取国家列表, in the order the server sends it.
     */
    private void getCoutrty() {
        HttpData.getInstance().getCountry(new Subscriber<CountryEntity>() {
            @Override
            public void onCompleted() {
            }

            // A failed request leaves the list empty, and nothing is shown to the user.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CountryEntity o) {
                // Any other status adds nothing. On status 1 the data list is expected to be
                // non-null, because the loop iterates it directly.
                if (o.getStatus() == 1) {
                    for (CountryEntity.DatasBean bean : o.getData()) {
                        CoutrtyEntity coutrty = new CoutrtyEntity();
                        coutrty.setCoutrty(bean.getCountry());
                        coutrty.setArea_code(bean.getCode());
                        // Rows are appended, not replaced. A second call to getCoutrty would list
                        // each country twice.
                        coutrtyList.add(coutrty);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * One row per country: its name and "+" dial code.
     */
    class CoutrtyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coutrtyList.size();
        }

        @Override
        public Object getItem(int position) {
            return coutrtyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since a country row has no id of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A reused view keeps its old texts until both setText calls below
            // overwrite them.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_coutrty, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_coutrty_name)).setText(coutrtyList.get(position).getCoutrty());
            ((TextView) convertView.findViewById(R.id.tv_area_code)).setText("+" + coutrtyList.get(position).getArea_code());
            return convertView;
        }
    }
}
