package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Points records.
 */
public class IntegralBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String Remark;
        private int Count;
        private String M_date;

        public String getRemark() {
            return Remark;
        }

        public int getCount() {
            return Count;
        }

        public String getM_date() {
            return M_date;
        }
    }
}
