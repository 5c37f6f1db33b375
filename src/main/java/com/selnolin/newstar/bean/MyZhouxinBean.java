/*
 * Holds a response made of a message, a string message code and a list of DataBean records. Each
 * record has an int Id, Title, Remark and Date strings, an int States and a double Mony. Accessors
 * only read or overwrite fields; the list is returned by reference and may be null.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class MyZhouxinBean {

    private String msg;
    private String msgcode;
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

    public static class DataBean {

        private int Id;
        private String Title;
        private String Remark;
        /**
         * Date is kept as an unparsed string.
         */
        private String Date;
        private int States;
        /**
         * Mony is a double, so it can hold fractions; copying it into an int field truncates, e.g.
         * (int) 12.9 gives 12.
         */
        private double Mony;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public int getStates() {
            return States;
        }

        public void setStates(int States) {
            this.States = States;
        }

        public double getMony() {
            return Mony;
        }

        public void setMony(double Mony) {
            this.Mony = Mony;
        }
    }
}
