package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Reviews of a product with counts.
 */
public class MallAllPingjiaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Allcount;
        private int HaveImg;
        private int NoImg;
        private List<ListBean> List;

        public int getAllcount() {
            return Allcount;
        }

        public int getHaveImg() {
            return HaveImg;
        }

        public int getNoImg() {
            return NoImg;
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
