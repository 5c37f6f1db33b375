package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Hot search words.
 */
public class HotWordEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String Name;

        public String getName() {
            return Name;
        }
    }
}
