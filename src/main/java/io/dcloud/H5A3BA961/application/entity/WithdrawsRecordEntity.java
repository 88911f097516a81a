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

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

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

        public void setWithdraw_date(String withdraw_date) {
            this.withdraw_date = withdraw_date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
