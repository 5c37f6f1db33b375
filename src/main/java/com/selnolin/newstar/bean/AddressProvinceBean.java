package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Provinces.
 */
public class AddressProvinceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Province_id;
        private String Province_name;

        public int getProvince_id() {
            return Province_id;
        }

        public String getProvince_name() {
            return Province_name;
        }
    }
}
