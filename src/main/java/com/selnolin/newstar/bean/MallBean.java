package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Products of the mall.
 */
public class MallBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int P_id;
        private String P_Fengmian;
        private String P_title;
        private int JiFen;
        private int P_kucun;

        public int getP_id() {
            return P_id;
        }

        public String getP_Fengmian() {
            return P_Fengmian;
        }

        public String getP_title() {
            return P_title;
        }

        public int getJiFen() {
            return JiFen;
        }

        public int getP_kucun() {
            return P_kucun;
        }
    }
}
