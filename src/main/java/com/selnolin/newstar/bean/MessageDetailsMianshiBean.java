package com.selnolin.newstar.bean;

/**
 * An interview notice.
 */
public class MessageDetailsMianshiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Msid;
        private String UName;
        private String PositionName;
        private String MsTime;
        private String MsName;
        private String MsAddress;
        private String Remark;
        private String Tel;
        private int IsQx;
        private String Lat;
        private String Lng;
        private String PositionId;

        public String getMsid() {
            return Msid;
        }

        public String getUName() {
            return UName;
        }

        public String getPositionName() {
            return PositionName;
        }

        public String getMsTime() {
            return MsTime;
        }

        public String getMsName() {
            return MsName;
        }

        public String getMsAddress() {
            return MsAddress;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTel() {
            return Tel;
        }

        public int getIsQx() {
            return IsQx;
        }

        public String getLat() {
            return Lat;
        }

        public String getLng() {
            return Lng;
        }

        public String getPositionId() {
            return PositionId;
        }
    }
}
