/*
 * Wraps a list of positions in an outer object with a string message code, a message and a
 * DataBean. DataBean adds an integer InterviewIsEnd value beside the list, and each
 * PositionListBean holds ids, company and position names, location strings, wage and reward
 * integers, a description, a short name and a tag list. Fields are private with pass-through
 * accessors except Scan and WageTypeDesc, which are public and have none. Nothing is initialised,
 * so references start null and numbers 0, and none of the three classes implements Serializable.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class WorkEntity {

    private String msgcode;
    private String msg;
    /**
     * Null until set; callers reading getData().getPositionList() must check both steps for null.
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

    public static class DataBean {

        /**
         * An int rather than a boolean, defaulting to 0; the meaning of each value is fixed by
         * whoever fills it.
         */
        private int InterviewIsEnd;
        /**
         * Stored and returned by reference, so callers that sort or filter the returned list
         * reorder the bean's own data.
         */
        private List<PositionListBean> PositionList;

        public int getInterviewIsEnd() {
            return InterviewIsEnd;
        }

        public void setInterviewIsEnd(int InterviewIsEnd) {
            this.InterviewIsEnd = InterviewIsEnd;
        }

        public List<PositionListBean> getPositionList() {
            return PositionList;
        }

        public void setPositionList(List<PositionListBean> PositionList) {
            this.PositionList = PositionList;
        }

        public static class PositionListBean {
            /**
             * Public fields read and written directly, outside the getter and setter pattern used
             * by the rest of the class.
             */
            public int Scan;
            public String WageTypeDesc;
            private int PositionId;
            private int CompanyId;
            private String CompanyName;
            private String CompanyLogo;
            private String PositionName;
            private String PositionCity;
            private String PositionXian;
            /**
             * Min_wage and Max_wage are stored separately with no ordering check, e.g. setting
             * Min_wage to 5000 and Max_wage to 3000 is accepted as is.
             */
            private int Min_wage;
            private int Max_wage;
            private int Reward_man;
            private int Reward_woman;
            private String Basic_situation;
            /**
             * Kept beside CompanyName with its own accessors; neither value is derived from the
             * other.
             */
            private String ShortName;
            /**
             * Held by reference; null and empty are different states for callers.
             */
            private List<String> TagList;

            public String getShortName() {
                return ShortName;
            }

            public void setShortName(String shortName) {
                ShortName = shortName;
            }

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
        }
    }
}
