/*
 * Holds a list-style response of job postings: a message, a string message code and a list of
 * DataBean entries. Each entry describes one position with its company id, name and logo string,
 * city, PositionXian text, wage bounds, two reward amounts, a Basic_situation text, and lists of
 * tag and image strings. Nothing is computed or checked; accessors read or overwrite fields as
 * they are.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class MyWorkBean {

    private String msg;
    /**
     * msgcode is a String, unlike the int ResultCode of the resume beans, so compare it with
     * equals rather than ==, which tests only whether two references are the same object.
     */
    private String msgcode;
    /**
     * Returned and stored by reference with no null replacement, so an absent list reads as null
     * and callers must check before iterating.
     */
    private List<DataBean> data;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One posting entry; PositionId and CompanyId are plain ints that read 0 when unset.
     */
    public static class DataBean {

        private int PositionId;
        private int CompanyId;
        private String CompanyName;
        private String CompanyLogo;
        private String PositionName;
        private String PositionCity;
        private String PositionXian;
        /**
         * Min_wage and Max_wage are independent ints; nothing here ensures that Min_wage is not
         * above Max_wage.
         */
        private int Min_wage;
        private int Max_wage;
        private int Reward_man;
        private int Reward_woman;
        private String Basic_situation;
        /**
         * TagList and ImgsList are returned as the stored references, so they may be null, and
         * edits through a returned list change this bean.
         */
        private List<String> TagList;
        private List<String> ImgsList;

        public int getPositionId() {
            return PositionId;
        }

        public void setPositionId(int PositionId) {
            this.PositionId = PositionId;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int CompanyId) {
            this.CompanyId = CompanyId;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public void setCompanyLogo(String CompanyLogo) {
            this.CompanyLogo = CompanyLogo;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getPositionCity() {
            return PositionCity;
        }

        public void setPositionCity(String PositionCity) {
            this.PositionCity = PositionCity;
        }

        public String getPositionXian() {
            return PositionXian;
        }

        public void setPositionXian(String PositionXian) {
            this.PositionXian = PositionXian;
        }

        public int getMin_wage() {
            return Min_wage;
        }

        public void setMin_wage(int Min_wage) {
            this.Min_wage = Min_wage;
        }

        public int getMax_wage() {
            return Max_wage;
        }

        public void setMax_wage(int Max_wage) {
            this.Max_wage = Max_wage;
        }

        public int getReward_man() {
            return Reward_man;
        }

        public void setReward_man(int Reward_man) {
            this.Reward_man = Reward_man;
        }

        public int getReward_woman() {
            return Reward_woman;
        }

        public void setReward_woman(int Reward_woman) {
            this.Reward_woman = Reward_woman;
        }

        public String getBasic_situation() {
            return Basic_situation;
        }

        public void setBasic_situation(String Basic_situation) {
            this.Basic_situation = Basic_situation;
        }

        public List<String> getTagList() {
            return TagList;
        }

        public void setTagList(List<String> TagList) {
            this.TagList = TagList;
        }

        public List<String> getImgsList() {
            return ImgsList;
        }

        public void setImgsList(List<String> ImgsList) {
            this.ImgsList = ImgsList;
        }
    }
}
