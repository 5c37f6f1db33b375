package com.selnolin.newstar.bean;

import java.util.List;

/**
 * All cities; IsHot 1 marks a hot city.
 */
public class AddressAllCityBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String City_name;
        private int City_id;
        private int IsHot;

        public String getCity_name() {
            return City_name;
        }

        public int getCity_id() {
            return City_id;
        }

        public int getIsHot() {
            return IsHot;
        }
    }
}
