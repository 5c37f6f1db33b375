package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Posts of the community feed.
 */
public class CommunityEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private int Uid;
        private String Head;
        private String Nick;
        private String Sex;
        private String Info;
        private int IsVoide;
        private List<String> Imgs;
        private String P_Fengmian;
        private String Date;
        private int Praise;
        private int CommentCount;
        private int IsPraise;
        private List<PraiseListBean> PraiseList;
        private List<GetCommentListBean> GetCommentList;

        public int getId() {
            return Id;
        }

        public int getUid() {
            return Uid;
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

        public String getDate() {
            return Date;
        }

        public int getPraise() {
            return Praise;
        }

        public void setPraise(int Praise) {
            this.Praise = Praise;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(int IsPraise) {
            this.IsPraise = IsPraise;
        }

        public List<PraiseListBean> getPraiseList() {
            return PraiseList;
        }

        public List<GetCommentListBean> getGetCommentList() {
            return GetCommentList;
        }
    }
}
