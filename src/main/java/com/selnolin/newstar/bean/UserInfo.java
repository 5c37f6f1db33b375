/*
 * Wraps a user profile in an outer object holding a string message code, a message and a DataBean.
 * DataBean gathers profile, identity-card image, count and balance fields, most initialised to an
 * empty string or zero, so a freshly constructed instance returns "" or 0 from those getters
 * rather than null. Two string fields have no initialiser and are handled differently:
 * getExperiences turns null into "", while getExpectedSalary returns null as is. Setters assign
 * without checks, so any field, including the pre-initialised ones, can be set to null by a
 * caller.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Kept as a String, so callers compare it with equals, and a numeric check needs parsing
     * first.
     */
    private String msgcode;
    private String msg;
    /**
     * Starts null; callers must check getData() before reading any profile field.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable like its outer class, which Java serialization needs because the
     * outer object holds it in a field.
     */
    public static class DataBean implements Serializable {

        /**
         * Initialisers run in the implicit no-argument constructor, so new DataBean().getUid()
         * returns "" instead of null.
         */
        private String uid = "";
        private String Head = "";
        private String HeadPC = "";
        private String Nick = "";
        private String Tel = "";
        private String Sex = "";
        /**
         * A default of 0 cannot be told apart from a real value of 0 set later.
         */
        private int Age = 0;
        private String Birthday = "";
        private String Hometown = "";
        private String Signature = "";
        private String TrueName = "";
        private String JobStatus = "";
        private String Education = "";
        private String Nowin = "";
        private String ExpectedCity = "";
        /**
         * No initialiser, so this stays null until set, and its getter passes the null through.
         */
        private String ExpectedSalary;
        private String IdCard = "";
        private String IdcardFront = "";
        private String IdcardReverse = "";
        private String IdcardFrontPC = "";
        private String IdcardReversePC = "";
        /**
         * Left null by default; only its getter substitutes "".
         */
        private String Experiences;
        private String JfCount = "";
        /**
         * Written as 0.00 but held as a double, so the value equals 0.0; any two-decimal
         * formatting happens outside this class.
         */
        private double Mony = 0.00;
        private int zanCount = 0;
        private int PingCount = 0;
        /**
         * An int code defaulting to 0; the set of valid values is not defined here.
         */
        private int RenZhengStates = 0;

        public String getExpectedSalary() {
            return ExpectedSalary;
        }

        public void setExpectedSalary(String expectedSalary) {
            ExpectedSalary = expectedSalary;
        }

        /**
         * Returns "" when the field is null, e.g. after new DataBean() or setExperiences(null),
         * and "abc" unchanged after setExperiences("abc"), so callers can use the result without a
         * null check.
         */
        public String getExperiences() {
            return Experiences == null ? "" : Experiences;
        }

        public void setExperiences(String experiences) {
            Experiences = experiences;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHead() {
            return Head;
        }

        public void setHead(String Head) {
            this.Head = Head;
        }

        public String getHeadPC() {
            return HeadPC;
        }

        public void setHeadPC(String HeadPC) {
            this.HeadPC = HeadPC;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getHometown() {
            return Hometown;
        }

        public void setHometown(String Hometown) {
            this.Hometown = Hometown;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String TrueName) {
            this.TrueName = TrueName;
        }

        public String getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(String JobStatus) {
            this.JobStatus = JobStatus;
        }

        public String getEducation() {
            return Education;
        }

        public void setEducation(String Education) {
            this.Education = Education;
        }

        public String getNowin() {
            return Nowin;
        }

        public void setNowin(String Nowin) {
            this.Nowin = Nowin;
        }

        public String getExpectedCity() {
            return ExpectedCity;
        }

        public void setExpectedCity(String ExpectedCity) {
            this.ExpectedCity = ExpectedCity;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public String getIdcardFront() {
            return IdcardFront;
        }

        public void setIdcardFront(String IdcardFront) {
            this.IdcardFront = IdcardFront;
        }

        public String getIdcardReverse() {
            return IdcardReverse;
        }

        public void setIdcardReverse(String IdcardReverse) {
            this.IdcardReverse = IdcardReverse;
        }

        public String getIdcardFrontPC() {
            return IdcardFrontPC;
        }

        public void setIdcardFrontPC(String IdcardFrontPC) {
            this.IdcardFrontPC = IdcardFrontPC;
        }

        public String getIdcardReversePC() {
            return IdcardReversePC;
        }

        public void setIdcardReversePC(String IdcardReversePC) {
            this.IdcardReversePC = IdcardReversePC;
        }

        public String getJfCount() {
            return JfCount;
        }

        public void setJfCount(String JfCount) {
            this.JfCount = JfCount;
        }

        public double getMony() {
            return Mony;
        }

        public void setMony(double Mony) {
            this.Mony = Mony;
        }

        public int getZanCount() {
            return zanCount;
        }

        public void setZanCount(int zanCount) {
            this.zanCount = zanCount;
        }

        public int getPingCount() {
            return PingCount;
        }

        public void setPingCount(int PingCount) {
            this.PingCount = PingCount;
        }

        public int getRenZhengStates() {
            return RenZhengStates;
        }

        public void setRenZhengStates(int RenZhengStates) {
            this.RenZhengStates = RenZhengStates;
        }
    }
}
