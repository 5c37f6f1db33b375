package com.selnolin.newstar.bean;

/**
 * Job application counts by state.
 */
public class MyWorkCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int All;
        private int Dms;
        private int Drz;
        private int Yrz;
        private int Shibai;

        public int getAll() {
            return All;
        }

        public int getDms() {
            return Dms;
        }

        public int getDrz() {
            return Drz;
        }

        public int getYrz() {
            return Yrz;
        }

        public int getShibai() {
            return Shibai;
        }
    }
}
