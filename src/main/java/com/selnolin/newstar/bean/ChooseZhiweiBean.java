/*
 * Wraps a message, a message code and a list of DataBean entries, each holding an id, a name and a
 * checked flag that can be toggled. The outer class only stores and returns the list it is given,
 * so getData returns null until setData runs.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class ChooseZhiweiBean {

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

        private int wid;
        private int Company_id;
        private String Wname;
        private int States;
        /**
         * Public, and the same field that isCheck and setCheck read and write.
         */
        public boolean isCheck;


        /**
         * The only constructor; it sets wid, Wname and isCheck, and leaves Company_id and States
         * at 0 until their setters run.
         */
        public DataBean(int wid, String wname, boolean isCheck) {
            this.wid = wid;
            Wname = wname;
            this.isCheck = isCheck;
        }

        public int getWid() {
            return wid;
        }

        public void setWid(int wid) {
            this.wid = wid;
        }

        public int getCompany_id() {
            return Company_id;
        }

        public void setCompany_id(int Company_id) {
            this.Company_id = Company_id;
        }

        public String getWname() {
            return Wname;
        }

        public void setWname(String Wname) {
            this.Wname = Wname;
        }

        public int getStates() {
            return States;
        }

        public void setStates(int States) {
            this.States = States;
        }


        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
