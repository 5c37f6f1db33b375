package com.selnolin.newstar.bean;

import java.util.List;

/**
 * One product with its latest reviews.
 */
public class MallDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int P_id;
        private String P_title;
        private String P_Fengmian;
        private String P_detile;
        private int JiFen;
        private int P_kucun;
        private int Allcount;
        private List<String> ImgList;
        private List<ListBean> List;

        public int getP_id() {
            return P_id;
        }

        public String getP_title() {
            return P_title;
        }

        public String getP_Fengmian() {
            return P_Fengmian;
        }

        public String getP_detile() {
            return P_detile;
        }

        public int getJiFen() {
            return JiFen;
        }

        public int getP_kucun() {
            return P_kucun;
        }

        public int getAllcount() {
            return Allcount;
        }

        public List<String> getImgList() {
            return ImgList;
        }

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {

            private String Ulogo;
            private String Nick;
            private String Info;
            private String Date;
            private int Star;
            private List<String> Logo;

            public String getUlogo() {
                return Ulogo;
            }

            public String getNick() {
                return Nick;
            }

            public String getInfo() {
                return Info;
            }

            public String getDate() {
                return Date;
            }

            public int getStar() {
                return Star;
            }

            public List<String> getLogo() {
                return Logo;
            }
        }
    }
}
