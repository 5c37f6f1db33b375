/*
 * Carries a message code, a message and one nested DataBean of assorted values: a token, a uid, a
 * code, counts and integer flags. Neither class does any work beyond storing and returning what
 * its setters receive, so every reference field reads as null and every int as 0 until it is set.
 */
package com.selnolin.newstar.bean;

public class CommonEntity {

    private String msgcode;
    private String msg;
    /**
     * Null until setData is called, so callers of getData must check it before reading the token
     * or counts.
     */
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

        private int IsZan;
        private String token;
        private int BaoMing;
        private int MonyBag;
        private int Sys;
        /**
         * Here uid is a String, while the comment beans keep uid as an int.
         */
        private String uid;
        private String code;
        /**
         * Kept as a String, unlike the int flags around it such as IsZan and IsCollection.
         */
        private String isNeed;
        private int IsCollection;
        private int MsCount;
        private int DyzCount;
        /**
         * The only field whose accessors keep a lowercase m prefix: getmCity and setmCity.
         */
        private String mCity;

        public String getmCity() {
            return mCity;
        }

        public void setmCity(String mCity) {
            this.mCity = mCity;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsNeed() {
            return isNeed;
        }

        public void setIsNeed(String isNeed) {
            this.isNeed = isNeed;
        }

        public int getIsCollection() {
            return IsCollection;
        }

        public void setIsCollection(int IsCollection) {
            this.IsCollection = IsCollection;
        }

        public int getIsZan() {
            return IsZan;
        }

        public void setIsZan(int IsZan) {
            this.IsZan = IsZan;
        }

        public int getSys() {
            return Sys;
        }

        /**
         * Several setters take lowercase parameter names and assign without this., which works
         * because the names differ only in case, Sys versus sys.
         */
        public void setSys(int sys) {
            Sys = sys;
        }

        public int getBaoMing() {
            return BaoMing;
        }

        public void setBaoMing(int baoMing) {
            BaoMing = baoMing;
        }

        public int getMonyBag() {
            return MonyBag;
        }

        public void setMonyBag(int monyBag) {
            MonyBag = monyBag;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getMsCount() {
            return MsCount;
        }

        public void setMsCount(int msCount) {
            MsCount = msCount;
        }

        public int getDyzCount() {
            return DyzCount;
        }

        public void setDyzCount(int dyzCount) {
            DyzCount = dyzCount;
        }
    }
}
