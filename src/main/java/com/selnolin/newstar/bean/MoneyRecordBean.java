package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Money records.
 */
public class MoneyRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String M_desc;
        private double M_momey;
        private String M_date;

        public String getM_desc() {
            return M_desc;
        }

        public double getM_momey() {
            return M_momey;
        }

        public String getM_date() {
            return M_date;
        }
    }
}
