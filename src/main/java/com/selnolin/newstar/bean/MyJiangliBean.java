package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Rewards (UEB* fields for resume rewards).
 */
public class MyJiangliBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Title;
        private String Date;
        private double Mony;
        private int UEBId;
        private String UEBCName;
        private String UEBCreateTime;
        private double Amount;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getDate() {
            return Date;
        }

        public double getMony() {
            return Mony;
        }

        public int getUEBId() {
            return UEBId;
        }

        public String getUEBCName() {
            return UEBCName;
        }

        public String getUEBCreateTime() {
            return UEBCreateTime;
        }

        public double getAmount() {
            return Amount;
        }
    }
}
