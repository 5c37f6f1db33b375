/*
 * Wraps one position's detail in an outer object with a string message code, a message and a
 * DataBean. DataBean holds company, position, wage, reward, contact, location and description
 * values, two string lists, and a list of InterviewBean entries that each carry only a date
 * string. Most members are private with getter and setter pairs that pass values straight through,
 * but WageTypeDesc, hasApplyAdviser and interviewslist are public fields, and the first two have
 * no accessors, so code reads and writes them directly. No field has an initialiser, so references
 * start null and numbers 0.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class WorkDetailsEntity {

    private String msgcode;
    private String msg;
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
        public String WageTypeDesc;
        private int CompanyId;
        private String CompanyName;
        private String CompanyLogo;
        private String PositionName;
        private String PositionCity;
        private String PositionXian;
        /**
         * Min_wage, Max_wage and ReWage_Day are ints while Wage_show and ReWage_show are strings;
         * the bean keeps both forms side by side and never derives one from the other, so setting
         * Min_wage to 3000 leaves Wage_show unchanged.
         */
        private int Min_wage;
        private String Wage_show;
        private int ReWage_Day;
        private String ReWage_show;
        /**
         * Stored independently of Min_wage; nothing here checks that Max_wage is at least
         * Min_wage.
         */
        private int Max_wage;
        private int Reward_man;
        private int Reward_woman;
        private String Basic_situation;
        private String Tel;
        private String Sex;
        /**
         * IsCollection, IsApply and isAdviser are int values while CanApply and isNeed are
         * strings, so checks use numeric comparison for the first group and equals for the second.
         */
        private int IsCollection;
        private String CanApply;
        private String isNeed;
        private int IsApply;
        /**
         * TagList and ImgsList are held by reference and start null; an absent list and an empty
         * list are different states for callers.
         */
        private List<String> TagList;
        private List<String> ImgsList;
        private String Address;
        /**
         * Coordinates are strings that callers must parse, e.g. Double.parseDouble(lat), which
         * throws NumberFormatException on a non-numeric value and NullPointerException when the
         * field is unset.
         */
        private String lng;
        private String lat;
        private String Introduction;
        private String SharInfo;
        /**
         * Stored and returned unchanged; this class neither produces nor checks it.
         */
        private String Token;
        private String Job_description;
        private String Job_requirements;
        private int isAdviser;
        /**
         * Public like WageTypeDesc and with no accessors; its default of 0 holds until code
         * assigns it directly.
         */
        public int hasApplyAdviser;

        public void setIsAdviser(int isAdviser) {
            this.isAdviser = isAdviser;
        }

        public int getIsAdviser() {
            return isAdviser;
        }

        public int getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(int companyId) {
            CompanyId = companyId;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            CompanyLogo = companyLogo;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String positionName) {
            PositionName = positionName;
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

        public String getJob_requirements() {
            return Job_requirements;
        }

        public void setJob_requirements(String Job_requirements) {
            this.Job_requirements = Job_requirements;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getJob_description() {
            return Job_description;
        }

        public void setJob_description(String Job_description) {
            this.Job_description = Job_description;
        }

        public String getReWage_show() {
            return ReWage_show;
        }

        public void setReWage_show(String ReWage_show) {
            this.ReWage_show = ReWage_show;
        }

        public String getWage_show() {
            return Wage_show;
        }

        public void setWage_show(String Wage_show) {
            this.Wage_show = Wage_show;
        }

        public int getReWage_Day() {
            return ReWage_Day;
        }

        public void setReWage_Day(int ReWage_Day) {
            this.ReWage_Day = ReWage_Day;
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

        public int getIsCollection() {
            return IsCollection;
        }

        public void setIsCollection(int isCollection) {
            IsCollection = isCollection;
        }

        public int getIsApply() {
            return IsApply;
        }

        public void setIsApply(int isApply) {
            IsApply = isApply;
        }

        /**
         * The accessors put a get/set prefix on the field name isNeed, so the bean property name
         * seen through them is isNeed, not need.
         */
        public String getIsNeed() {
            return isNeed;
        }

        public void setIsNeed(String isNeed) {
            this.isNeed = isNeed;
        }

        public String getCanApply() {
            return CanApply;
        }

        public void setCanApply(String canApply) {
            CanApply = canApply;
        }

        /**
         * Public yet also wrapped by getInterviewslist and setInterviewslist, so it can change
         * through either route, and both refer to the same list.
         */
        public List<InterviewBean> interviewslist;

        public List<String> getTagList() {
            return TagList;
        }

        public void setTagList(List<String> tagList) {
            TagList = tagList;
        }

        public List<String> getImgsList() {
            return ImgsList;
        }

        public void setImgsList(List<String> imgsList) {
            ImgsList = imgsList;
        }

        public List<InterviewBean> getInterviewslist() {
            return interviewslist;
        }

        public void setInterviewslist(List<InterviewBean> interviewslist) {
            this.interviewslist = interviewslist;
        }

        public String getSharInfo() {
            return SharInfo;
        }

        public void setSharInfo(String sharInfo) {
            SharInfo = sharInfo;
        }

        /**
         * Static nested holder for one interview date; its only field is package-private, so code
         * outside this package must use the accessors.
         */
        public static class InterviewBean {

            String InterviewDate;

            public String getInterviewDate() {
                return InterviewDate;
            }

            public void setInterviewDate(String InterviewDate) {
                this.InterviewDate = InterviewDate;
            }
        }
    }
}
