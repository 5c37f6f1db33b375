package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Banner ads of the community tab.
 */
public class CommounityBannerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AdListBean> AdList;

        public List<AdListBean> getAdList() {
            return AdList;
        }

        public static class AdListBean {

            private String Ad_logo;
            private int Ad_link_type;
            private String Ad_link_id;

            public String getAd_logo() {
                return Ad_logo;
            }

            public int getAd_link_type() {
                return Ad_link_type;
            }

            public String getAd_link_id() {
                return Ad_link_id;
            }
        }
    }
}
