package com.selnolin.newstar.bean;

/**
 * Platform settings and help texts.
 */
public class HelpBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean Info;

        public InfoBean getInfo() {
            return Info;
        }

        public static class InfoBean {

            public String CarInfo;
            public String AdviserInfo;
            private String S_plat_tel;
            private String S_verson;
            private String S_link;
            private int S_Qz_shengji;
            private String Help;
            private String Tuijian;
            private String Zhouxin;
            private String Jiangli;
            private String Jifen;
            private String Mianshi;
            private String S_About;
            private String EnterpriseCooperation;

            public String getS_plat_tel() {
                return S_plat_tel;
            }

            public String getS_verson() {
                return S_verson;
            }

            public String getS_link() {
                return S_link;
            }

            public int getS_Qz_shengji() {
                return S_Qz_shengji;
            }

            public String getHelp() {
                return Help;
            }

            public String getTuijian() {
                return Tuijian;
            }

            public String getZhouxin() {
                return Zhouxin;
            }

            public String getJiangli() {
                return Jiangli;
            }

            public String getJifen() {
                return Jifen;
            }

            public String getMianshi() {
                return Mianshi;
            }

            public String getS_About() {
                return S_About;
            }

            public String getEnterpriseCooperation() {
                return EnterpriseCooperation;
            }
        }
    }
}
