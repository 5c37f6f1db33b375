/*
 * Wraps a message code and a message around one DataBean that holds counts, author fields, text, a
 * date string, a video flag, a cover string, an image list and a list of GetCommentListBean
 * entries. Nothing here computes or checks these values: LooksCount, CommentCount and Praise are
 * stored as given, so CommentCount need not match the size of GetCommentList. The nested class has
 * only one constructor, so each instance starts with its six author and text fields set and
 * everything else at 0 or null.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class CommunityDetailsEntity {

    private String msgcode;
    private String msg;
    private DataBean data;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int LooksCount;
        private int CommentCount;
        private int Praise;
        private int IsPraise;
        /**
         * Date stays a raw String; no parsing or ordering is done here.
         */
        private String Date;
        private int Id;
        private int uid;
        private String head;
        private String Info;
        private String Nick;
        private String Sex;
        /**
         * An int rather than a boolean, so the meaning of each value comes from whoever writes it.
         */
        private int IsVoide;
        private String p_Fengmian;
        /**
         * Null until setImgs runs, so iterating getImgs on a fresh instance throws a
         * NullPointerException.
         */
        private List<String> imgs;
        /**
         * Holds GetCommentListBean objects from this package; the setter stores the list reference
         * as passed, so later changes to that list show through getGetCommentList.
         */
        private List<GetCommentListBean> GetCommentList;

        /**
         * The only constructor: it fills Id, uid, head, Nick, Sex and Info, and leaves the counts,
         * Date, IsVoide, p_Fengmian and both lists at 0 or null.
         */
        public DataBean(int id, int uid, String head, String nick, String sex, String info) {
            this.Id = id;
            this.uid = uid;
            this.head = head;
            this.Nick = nick;
            this.Sex = sex;
            this.Info = info;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public int getLooksCount() {
            return LooksCount;
        }

        public void setLooksCount(int LooksCount) {
            this.LooksCount = LooksCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getPraise() {
            return Praise;
        }

        public void setPraise(int Praise) {
            this.Praise = Praise;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(int IsPraise) {
            this.IsPraise = IsPraise;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public int getIsVoide() {
            return IsVoide;
        }

        public void setIsVoide(int IsVoide) {
            this.IsVoide = IsVoide;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getP_Fengmian() {
            return p_Fengmian;
        }

        public void setP_Fengmian(String p_Fengmian) {
            this.p_Fengmian = p_Fengmian;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public List<GetCommentListBean> getGetCommentList() {
            return GetCommentList;
        }

        public void setGetCommentList(List<GetCommentListBean> GetCommentList) {
            this.GetCommentList = GetCommentList;
        }
    }
}
