package com.selnolin.newstar.bean;

/**
 * One order.
 */
public class OrderDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int O_id;
        private String Order_num;
        private String O_name;
        private String O_tel;
        private String O_address;
        private String Remark;
        private String O_add_time;
        private String O_fahuo_time;
        private String O_fa_kdname;
        private String O_fa_kdnum;
        private String Shouhuo_time;
        private int States;
        private int RemindFaHuo;
        private String Logo;
        private String P_title;
        private int Jifen;
        private int Count;

        public int getO_id() {
            return O_id;
        }

        public String getOrder_num() {
            return Order_num;
        }

        public String getO_name() {
            return O_name;
        }

        public String getO_tel() {
            return O_tel;
        }

        public String getO_address() {
            return O_address;
        }

        public String getRemark() {
            return Remark;
        }

        public String getO_add_time() {
            return O_add_time;
        }

        public String getO_fahuo_time() {
            return O_fahuo_time;
        }

        public String getO_fa_kdname() {
            return O_fa_kdname;
        }

        public String getO_fa_kdnum() {
            return O_fa_kdnum;
        }

        public String getShouhuo_time() {
            return Shouhuo_time;
        }

        public int getStates() {
            return States;
        }

        public int getRemindFaHuo() {
            return RemindFaHuo;
        }

        public String getLogo() {
            return Logo;
        }

        public String getP_title() {
            return P_title;
        }

        public int getJifen() {
            return Jifen;
        }

        public int getCount() {
            return Count;
        }
    }
}
