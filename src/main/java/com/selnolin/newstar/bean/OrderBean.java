package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Orders.
 */
public class OrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int O_id;
        private String Order_num;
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

        public int getStates() {
            return States;
        }

        public int getRemindFaHuo() {
            return RemindFaHuo;
        }

        public void setRemindFaHuo(int RemindFaHuo) {
            this.RemindFaHuo = RemindFaHuo;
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
