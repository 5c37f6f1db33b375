package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Counties of a city.
 */
public class AddressAreaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String County_name;

        public String getCounty_name() {
            return County_name;
        }
    }
}
