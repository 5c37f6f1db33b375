package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Questions of the Q&A list.
 */
public class CommunityQuestionEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Head;
        private String Nick;
        private String Sex;
        private String Date;
        private String Info;
        private int IsVoide;
        private List<String> Imgs;
        private String P_Fengmian;
        private int CommentCount;
        private List<GetCommentListBean> GetCommentList;

        public int getId() {
            return Id;
        }

        public String getHead() {
            return Head;
        }

        public String getNick() {
            return Nick;
        }

        public String getSex() {
            return Sex;
        }

        public String getDate() {
            return Date;
        }

        public String getInfo() {
            return Info;
        }

        public int getIsVoide() {
            return IsVoide;
        }

        public List<String> getImgs() {
            return Imgs;
        }

        public String getP_Fengmian() {
            return P_Fengmian;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public List<GetCommentListBean> getGetCommentList() {
            return GetCommentList;
        }
    }
}
