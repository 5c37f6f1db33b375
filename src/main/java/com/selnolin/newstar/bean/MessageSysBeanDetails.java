package com.selnolin.newstar.bean;

/**
 * One system notice.
 */
public class MessageSysBeanDetails {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Title;
        private String Date;
        private String Content;
        private int Type;
        private String Toid;

        public String getTitle() {
            return Title;
        }

        public String getDate() {
            return Date;
        }

        public String getContent() {
            return Content;
        }

        public int getType() {
            return Type;
        }

        public String getToid() {
            return Toid;
        }
    }
}
