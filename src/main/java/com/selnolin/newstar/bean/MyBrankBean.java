package com.selnolin.newstar.bean;

/**
 * The user's bank card.
 */
public class MyBrankBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String BrankName;
        private String BrankNum;

        public String getBrankName() {
            return BrankName;
        }

        public String getBrankNum() {
            return BrankNum;
        }
    }
}
