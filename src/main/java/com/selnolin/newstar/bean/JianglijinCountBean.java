package com.selnolin.newstar.bean;

/**
 * Reward counts by state.
 */
public class JianglijinCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Dsq;
        private int Ysq;
        private int Yjj;
        private int Yff;

        public int getDsq() {
            return Dsq;
        }

        public int getYsq() {
            return Ysq;
        }

        public int getYjj() {
            return Yjj;
        }

        public int getYff() {
            return Yff;
        }
    }
}
