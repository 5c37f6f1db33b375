package com.selnolin.newstar.bean;

/**
 * The saved basic resume.
 */
public class MyResumeBasicBean {

    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {

        private int BId;
        private int Status;

        public int getBId() {
            return BId;
        }

        public int getStatus() {
            return Status;
        }
    }
}
