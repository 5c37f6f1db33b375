package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Cities of a province.
 */
public class AddressCityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int City_id;
        private String City_name;

        public int getCity_id() {
            return City_id;
        }

        public String getCity_name() {
            return City_name;
        }
    }
}
