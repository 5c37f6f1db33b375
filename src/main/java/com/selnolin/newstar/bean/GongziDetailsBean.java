package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Items of one pay slip.
 */
public class GongziDetailsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String Name;
        private String Value;

        public String getName() {
            return Name;
        }

        public String getValue() {
            return Value;
        }
    }
}
