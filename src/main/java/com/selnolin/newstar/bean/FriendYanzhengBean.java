package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Pending friend requests.
 */
public class FriendYanzhengBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Head;
        private String Nick;
        private String Sex;

        public int getId() {
            return Id;
        }

        public String getHead() {
            return Head;
        }

        public String getNick() {
            return Nick;
        }

        public String getSex() {
            return Sex;
        }
    }
}
