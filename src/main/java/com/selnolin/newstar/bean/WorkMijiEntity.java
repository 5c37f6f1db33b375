package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Job tips.
 */
public class WorkMijiEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Img;
        private String Title;
        private String Describe;
        private int LooksCount;
        private int Praise;
        private int CommentCount;
        private int IsPraise;

        public int getId() {
            return Id;
        }

        public String getImg() {
            return Img;
        }

        public String getTitle() {
            return Title;
        }

        public String getDescribe() {
            return Describe;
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
    }
}
