package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Interview times and places offered for a job.
 */
public class WorkMianshiEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<InterviewslistBean> Interviewslist;
        private List<InterviewsAddresslistBean> InterviewsAddresslist;

        public List<InterviewslistBean> getInterviewslist() {
            return Interviewslist;
        }

        public List<InterviewsAddresslistBean> getInterviewsAddresslist() {
            return InterviewsAddresslist;
        }

        public static class InterviewslistBean {

            private String Interview;

            public String getInterview() {
                return Interview;
            }
        }

        public static class InterviewsAddresslistBean {

            private int Id;
            private String Interview;

            public int getId() {
                return Id;
            }

            public String getInterview() {
                return Interview;
            }
        }
    }
}
