package com.selnolin.newstar.bean;

import java.util.List;

/**
 * A list of named choices (bank types, report reasons, education levels).
 */
public class BrankTypeBean {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
