package com.selnolin.newstar.bean;

import java.util.List;

/**
 * System notices; Check marks one for deletion.
 */
public class MessageSysBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Title;
        private String Date;
        private int Read;
        private boolean Check;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getDate() {
            return Date;
        }

        public int getRead() {
            return Read;
        }

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean Check) {
            this.Check = Check;
        }
    }
}
