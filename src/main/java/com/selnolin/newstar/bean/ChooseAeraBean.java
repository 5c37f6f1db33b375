package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Counties offered as area filters; isCheck marks the chosen one.
 */
public class ChooseAeraBean {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int County_id;
        private String County_name;
        public boolean isCheck;

        public DataBean(int County_id, String County_name, boolean isCheck) {
            this.County_id = County_id;
            this.County_name = County_name;
            this.isCheck = isCheck;
        }

        public int getCounty_id() {
            return County_id;
        }

        public String getCounty_name() {
            return County_name;
        }
    }
}
