package com.selnolin.newstar.bean;

import java.util.List;

/**
 * A friend's profile.
 */
public class FriendDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private int Uid;
        private String Head;
        private String Nick;
        private String Sex;
        private int Count;
        private String Signature;
        private String Hometown;
        private String Nowin;
        private String Remark;
        private List<String> Imgs;

        public int getId() {
            return Id;
        }

        public int getUid() {
            return Uid;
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

        public int getCount() {
            return Count;
        }

        public String getSignature() {
            return Signature;
        }

        public String getHometown() {
            return Hometown;
        }

        public String getNowin() {
            return Nowin;
        }

        public String getRemark() {
            return Remark;
        }

        public List<String> getImgs() {
            return Imgs;
        }
    }
}
