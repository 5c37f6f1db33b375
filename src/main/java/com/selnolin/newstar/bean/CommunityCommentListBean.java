/*
 * Wraps a message code and a message around a single DataBean entry with Id, uid, head, Nick, Sex,
 * Info, Praise, IsPraise, Toname and Touid. Three constructors fill different subsets, and
 * whatever they skip stays at 0 or null. The DataBean has the same fields and constructors as
 * GetCommentListBean but is a separate type, so values do not move between the two without
 * copying.
 */
package com.selnolin.newstar.bean;

public class CommunityCommentListBean {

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

        private int Id;
        private int uid;
        private String head;
        private String Nick;
        private String Sex;
        private String Info;
        private int Praise;
        private int IsPraise;
        /**
         * Toname and Touid are both Strings, while the entry's own uid is an int.
         */
        private String Toname;
        private String Touid;

        /**
         * The no-argument form leaves every field at 0 or null for the setters to fill.
         */
        public DataBean() {
        }

        /**
         * Sets the six identity and text fields; Praise, IsPraise, Toname and Touid stay at 0 or
         * null.
         */
        public DataBean(int id, int uid, String head, String nick, String sex, String info) {
            this.Id = id;
            this.uid = uid;
            this.head = head;
            this.Nick = nick;
            this.Sex = sex;
            this.Info = info;
        }

        /**
         * Fills only Nick and Info, so Id and uid stay 0, and a caller reading getId cannot tell
         * this apart from an id that really is 0.
         */
        public DataBean(String nick, String info) {
            this.Nick = nick;
            this.Info = info;
        }


        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(int IsPraise) {
            this.IsPraise = IsPraise;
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

        public int getPraise() {
            return Praise;
        }

        public void setPraise(int Praise) {
            this.Praise = Praise;
        }

        public String getToname() {
            return Toname;
        }

        public void setToname(String Toname) {
            this.Toname = Toname;
        }

        public String getTouid() {
            return Touid;
        }

        public void setTouid(String Touid) {
            this.Touid = Touid;
        }
    }
}
