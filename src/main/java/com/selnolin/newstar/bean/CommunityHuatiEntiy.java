package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Topics.
 */
public class CommunityHuatiEntiy {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Title;
        private int PesonCount;
        private String Logo;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public int getPesonCount() {
            return PesonCount;
        }

        public String getLogo() {
            return Logo;
        }
    }
}
