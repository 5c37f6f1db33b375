package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Start page: banner ads and news lines.
 */
public class IndexEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AdListBean> AdList;
        private List<NewsBean> News;

        public List<AdListBean> getAdList() {
            return AdList;
        }

        public List<NewsBean> getNews() {
            return News;
        }

        public static class AdListBean {

            private String Ad_logo;
            private String Ad_link_id;
            private int Ad_link_type;

            public String getAd_logo() {
                return Ad_logo;
            }

            public String getAd_link_id() {
                return Ad_link_id;
            }

            public int getAd_link_type() {
                return Ad_link_type;
            }
        }

        public static class NewsBean {

            public String content;
            private String Text;

            public String getText() {
                return Text;
            }
        }
    }
}
