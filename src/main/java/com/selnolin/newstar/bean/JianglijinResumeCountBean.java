package com.selnolin.newstar.bean;

/**
 * Resume reward counts by state.
 */
public class JianglijinResumeCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Agree;
        private int WaitAgree;
        private int Reject;

        public int getAgree() {
            return Agree;
        }

        public int getWaitAgree() {
            return WaitAgree;
        }

        public int getReject() {
            return Reject;
        }
    }
}
