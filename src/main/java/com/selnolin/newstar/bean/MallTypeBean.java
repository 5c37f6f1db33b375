package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Product categories.
 */
public class MallTypeBean {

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

        public DataBean() {
        }

        public DataBean(int Id, String Name) {
            this.Id = Id;
            this.Name = Name;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
