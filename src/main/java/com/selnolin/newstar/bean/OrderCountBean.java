package com.selnolin.newstar.bean;

/**
 * Order counts by state.
 */
public class OrderCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int DfhCount;
        private int DshCount;
        private int DpjCount;
        private int YwcCount;

        public int getDfhCount() {
            return DfhCount;
        }

        public int getDshCount() {
            return DshCount;
        }

        public int getDpjCount() {
            return DpjCount;
        }

        public int getYwcCount() {
            return YwcCount;
        }
    }
}
