package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Job advisers.
 */
public class WorkGuWenEntity {

    public List<DataBean> data;

    public static class DataBean {

        public String UName;
        public String UHead;
        public String UTel;
    }
}
