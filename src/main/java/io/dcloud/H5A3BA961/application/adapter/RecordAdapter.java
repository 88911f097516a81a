/*
 * Lists withdrawal records in a RecyclerView. The adapter creates one RecordViewHolder per row
 * from layout_record_item, and the base adapter's bind hands each InfoBean to setData. setData
 * copies the record's date, name, card number, bank, amount and status into six text views. No
 * click handling is attached to the rows.
 */
package io.dcloud.H5A3BA961.application.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.dcloud.H5A3BA961.R;
import io.dcloud.H5A3BA961.application.entity.WithdrawsRecordEntity;

import java.util.List;

public class RecordAdapter extends RecyclerArrayAdapter<WithdrawsRecordEntity.InfoBean> {
    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position, List<Object> payloads) {
        // Adds nothing beyond the superclass bind, which delivers the row's item to the holder's
        // setData.
        super.onBindViewHolder(holder, position, payloads);

    }

    class RecordViewHolder extends BaseViewHolder<WithdrawsRecordEntity.InfoBean> {

        private TextView time;
        private TextView name;
        private TextView card;
        private TextView bank;
        private TextView money;
        private TextView status;

        public RecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_record_item);
            time = $(R.id.textView3);
            name = $(R.id.textView6);
            card = $(R.id.textView8);
            bank = $(R.id.textView10);
            money = $(R.id.textView12);
            status = $(R.id.textView22);
        }

        @Override
        public void setData(WithdrawsRecordEntity.InfoBean data) {
            // Calls super first so the holder keeps the bound item. Every field is shown exactly
            // as its getter returns it, with no formatting.
            super.setData(data);
            time.setText(data.getWithdraw_date());
            name.setText(data.getName());
            card.setText(data.getCard_no());
            bank.setText(data.getBank());
            money.setText(data.getAmount());
            status.setText(data.getStatus());
        }


    }
}
