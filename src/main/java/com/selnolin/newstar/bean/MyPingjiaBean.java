package com.selnolin.newstar.bean;

import java.util.List;

/**
 * The user's product reviews.
 */
public class MyPingjiaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String Plogo;
        private String P_title;
        private int Jifen;
        private String Ulogo;
        private String Nick;
        private String Date;
        private String Info;
        private int Star;
        private List<String> Logo;

        public String getPlogo() {
            return Plogo;
        }

        public String getP_title() {
            return P_title;
        }

        public int getJifen() {
            return Jifen;
        }

        public String getUlogo() {
            return Ulogo;
        }

        public String getNick() {
            return Nick;
        }

        public String getDate() {
            return Date;
        }

        public String getInfo() {
            return Info;
        }

        public int getStar() {
            return Star;
        }

        public List<String> getLogo() {
            return Logo;
        }
    }
}
