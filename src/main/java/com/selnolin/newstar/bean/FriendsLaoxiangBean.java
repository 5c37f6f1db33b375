package com.selnolin.newstar.bean;

import java.util.List;
import me.yokeyword.indexablerv.IndexableEntity;

/**
 * People (friends, fellow townsmen, contacts); indexed by nick.
 */
public class FriendsLaoxiangBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IndexableEntity {

        private int Id;
        private int Uid;
        private String Head;
        private String Nick;
        private String Sex;
        private String Distance;
        private String Tel;
        private int IsHaoyou;
        private boolean Check;

        public String getFieldIndexBy() {
            return Nick;
        }

        public void setFieldIndexBy(String indexField) {
            this.Nick = indexField;
        }

        public void setFieldPinyinIndexBy(String pinyin) {
        }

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

        public String getDistance() {
            return Distance;
        }

        public String getTel() {
            return Tel;
        }

        public int getIsHaoyou() {
            return IsHaoyou;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean Check) {
            this.Check = Check;
        }
    }
}
