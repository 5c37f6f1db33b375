package com.selnolin.newstar.bean;

/**
 * Login answer: the user and the keys for signed calls.
 */
public class LoginEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Appid;
        private String Appsecret;
        private String Nick;
        private String U_head;
        private String U_token;

        public int getId() {
            return Id;
        }

        public String getAppid() {
            return Appid;
        }

        public String getAppsecret() {
            return Appsecret;
        }

        public String getNick() {
            return Nick;
        }

        public String getU_head() {
            return U_head;
        }

        public String getU_token() {
            return U_token;
        }
    }
}
