package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Pay slips.
 */
public class MyGongziBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Title;
        private String Sfgz;
        private String Date;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getSfgz() {
            return Sfgz;
        }

        public String getDate() {
            return Date;
        }
    }
}
