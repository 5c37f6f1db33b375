package com.selnolin.newstar.bean;

import java.util.List;

/**
 * A topic and its posts.
 */
public class HuatiDetailsListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Title;
        private String Logo;
        private int PesonCount;
        private List<ListBean> List;

        public String getTitle() {
            return Title;
        }

        public String getLogo() {
            return Logo;
        }

        public int getPesonCount() {
            return PesonCount;
        }

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            private int Id;
            private int Uid;
            private String Head;
            private String Nick;
            private String Sex;
            private String Info;
            private int LooksCount;
            private int Praise;
            private int CommentCount;
            private int IsPraise;
            private int IsVoide;
            private List<String> Imgs;
            private String P_Fengmian;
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

            public int getLooksCount() {
                return LooksCount;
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

            public int getIsPraise() {
                return IsPraise;
            }

            public void setIsPraise(int IsPraise) {
                this.IsPraise = IsPraise;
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

            public List<GetCommentListBean> getGetCommentList() {
                return GetCommentList;
            }
        }
    }
}
