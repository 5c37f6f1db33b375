package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Provinces with their cities and counties (action Ssx).
 */
public class AddressAllBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String Shengname;
        private List<CitysBean> Citys;

        public String getShengname() {
            return Shengname;
        }

        public List<CitysBean> getCitys() {
            return Citys;
        }

        public static class CitysBean {

            private String Cityname;
            private List<XianBean> Xian;

            public String getCityname() {
                return Cityname;
            }

            public List<XianBean> getXian() {
                return Xian;
            }

            public static class XianBean {

                private String Xianname;

                public String getXianname() {
                    return Xianname;
                }
            }
        }
    }
}
