package com.selnolin.newstar.bean;

import java.util.List;

/**
 * One job tip with its comments.
 */
public class MijiDetailsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Title;
        private String Date;
        private String Describe;
        private int IsPraise;
        private List<GetCommentListBean> GetCommentList;

        public String getTitle() {
            return Title;
        }

        public String getDate() {
            return Date;
        }

        public String getDescribe() {
            return Describe;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public List<GetCommentListBean> getGetCommentList() {
            return GetCommentList;
        }
    }
}
