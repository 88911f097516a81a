/*
 * Holds the withdrawal list reply. There is no status field, so success is not read here, and info
 * is null when the reply lacks that key.
 */
package io.dcloud.H5A3BA961.application.entity;

import java.util.List;

/**
 * Reply of GET withdraws: the user's withdrawals, every field shown as text.
 */
public class WithdrawsRecordEntity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Date, card number and amount are kept as text exactly as sent. Sorting by date or summing
     * amounts needs parsing first.
     */
    public static class InfoBean {
        private String withdraw_date;
        private String name;
        private String card_no;
        private String bank;
        private String amount;
        private String status;

        public String getWithdraw_date() {
            return withdraw_date;
        }

        public String getName() {
            return name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getBank() {
            return bank;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
