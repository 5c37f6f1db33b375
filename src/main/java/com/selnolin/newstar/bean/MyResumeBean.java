/*
 * Holds one complete resume as a tree of getter/setter objects. A status envelope (success flag,
 * numeric code, message, and request and response time strings) wraps a ResultDataBean. That
 * payload holds one BasicBean of personal and current-job details, one ExpectBean for the wanted
 * job and place, and lists of ExperiencesBean and EducationsBean entries. No method validates,
 * converts or derives anything: each getter returns its field as stored and each setter overwrites
 * it, so unset objects and strings read as null, numbers as 0 and the flag as false. Every class
 * in the tree implements Serializable, so the whole resume can pass through Java serialization as
 * one object.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the JVM derives one from each
 * class's shape; adding, removing or retyping a field changes it and stops earlier serialized
 * copies from being read back.
 */
public class MyResumeBean implements Serializable {

    /**
     * Success flag; a Java boolean field starts false, so isResult() returns false until
     * setResult(true) is called.
     */
    private boolean Result;
    /**
     * Numeric status code kept beside the flag; nothing here checks that the two agree, so callers
     * decide which one to test.
     */
    private int ResultCode;
    private String ResultMsg;
    /**
     * Payload; null until set, so callers must null-check it before reaching getBasic() or the
     * other section getters.
     */
    private ResultDataBean ResultData;
    /**
     * Request and response times stay unparsed strings; no format check or date conversion happens
     * in this class.
     */
    private String RequestTime;
    private String ResponseTime;

    /**
     * The boolean getter uses the is prefix, which bean conventions pair with setResult as one
     * property named result.
     */
    public boolean isResult() {
        return Result;
    }

    /**
     * The parameter is lowercase and the field capitalized, so this plain assignment reaches the
     * field without this.
     */
    public void setResult(boolean result) {
        Result = result;
    }

    public int getResultCode() {
        return ResultCode;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the parameter would
     * be assigned to itself and the field would keep its old value.
     */
    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String RequestTime) {
        this.RequestTime = RequestTime;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String ResponseTime) {
        this.ResponseTime = ResponseTime;
    }

    /**
     * Groups the four resume sections; Basic and Expect are single objects, while Experiences and
     * Educations are lists kept in whatever order the caller supplied.
     */
    public static class ResultDataBean implements Serializable{

        /**
         * Basic and Expect are null until their setters are called.
         */
        private BasicBean Basic;
        private ExpectBean Expect;
        /**
         * Lists are stored and returned by reference, not copied: adding to the list from
         * getExperiences() changes this bean, and a list passed to setExperiences stays shared
         * with the caller. Either list may be null.
         */
        private List<ExperiencesBean> Experiences;
        private List<EducationsBean> Educations;

        public BasicBean getBasic() {
            return Basic;
        }

        public void setBasic(BasicBean Basic) {
            this.Basic = Basic;
        }

        public ExpectBean getExpect() {
            return Expect;
        }

        public void setExpect(ExpectBean Expect) {
            this.Expect = Expect;
        }

        public List<ExperiencesBean> getExperiences() {
            return Experiences;
        }

        public void setExperiences(List<ExperiencesBean> Experiences) {
            this.Experiences = Experiences;
        }

        public List<EducationsBean> getEducations() {
            return Educations;
        }

        public void setEducations(List<EducationsBean> Educations) {
            this.Educations = Educations;
        }

        /**
         * Personal profile and current job in one flat object. Ids and their display names sit
         * side by side (LocalId/LocalName, PositionId/PositionName, CategoryId/CategoryName) and
         * are set separately, so updating an id leaves its name unchanged.
         */
        public static class BasicBean implements Serializable {

            private int BId;
            /**
             * Each section bean repeats a UId field, and nothing in this file checks that the
             * values match across sections.
             */
            private int UId;
            private String Name;
            private String HeadIcon;
            /**
             * Sex is a raw int with no range check; the same holds for Status and Level below.
             */
            private int Sex;
            /**
             * Age and Birth are stored independently; setting Birth does not recompute Age.
             */
            private int Age;
            private String Birth;
            private int LocalId;
            private String LocalName;
            /**
             * WorkStart and WorkYear are likewise separate strings, and setting one leaves the
             * other as it was.
             */
            private String WorkStart;
            private String WorkYear;
            /**
             * CurrentSalary is a double, while ExpectBean and ExperiencesBean keep salaries as
             * int. Copying across needs a cast that drops the fraction, e.g. (int) 8500.75 gives
             * 8500.
             */
            private double CurrentSalary;
            private int Status;
            /**
             * Moblie is spelled the same in the field and in getMoblie/setMoblie, so field-based
             * and accessor-based access agree on one name; keep all three in step if renaming.
             */
            private String Moblie;
            private String Mail;
            private String Company;
            private int PositionId;
            private String PositionName;
            private int CategoryId;
            private String CategoryName;
            private String Department;
            private int Level;
            /**
             * The field is named LevleName, but its accessors are getLevelName/setLevelName.
             * Anything that matches this class by field name sees LevleName, while accessor-based
             * code sees a property named levelName.
             */
            private String LevleName;

            public int getLevel() {
                return Level;
            }

            public void setLevel(int Level) {
                this.Level = Level;
            }

            public String getLevelName() {
                return LevleName;
            }

            public void setLevelName(String LevelName) {
                this.LevleName = LevelName;
            }

            public int getBId() {
                return BId;
            }

            public void setBId(int BId) {
                this.BId = BId;
            }

            public int getUId() {
                return UId;
            }

            public void setUId(int UId) {
                this.UId = UId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getHeadIcon() {
                return HeadIcon;
            }

            public void setHeadIcon(String HeadIcon) {
                this.HeadIcon = HeadIcon;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public int getAge() {
                return Age;
            }

            public void setAge(int Age) {
                this.Age = Age;
            }

            public String getBirth() {
                return Birth;
            }

            public void setBirth(String Birth) {
                this.Birth = Birth;
            }

            public int getLocalId() {
                return LocalId;
            }

            public void setLocalId(int LocalId) {
                this.LocalId = LocalId;
            }

            public String getLocalName() {
                return LocalName;
            }

            public void setLocalName(String LocalName) {
                this.LocalName = LocalName;
            }

            public String getWorkStart() {
                return WorkStart;
            }

            public void setWorkStart(String WorkStart) {
                this.WorkStart = WorkStart;
            }

            public String getWorkYear() {
                return WorkYear;
            }

            public void setWorkYear(String WorkYear) {
                this.WorkYear = WorkYear;
            }

            public String getMoblie() {
                return Moblie;
            }

            public void setMoblie(String Moblie) {
                this.Moblie = Moblie;
            }

            public String getMail() {
                return Mail;
            }

            public void setMail(String Mail) {
                this.Mail = Mail;
            }

            public String getCompany() {
                return Company;
            }

            public void setCompany(String Company) {
                this.Company = Company;
            }

            public String getDepartment() {
                return Department;
            }

            public void setDepartment(String Department) {
                this.Department = Department;
            }

            public int getPositionId() {
                return PositionId;
            }

            public void setPositionId(int PositionId) {
                this.PositionId = PositionId;
            }

            public String getPositionName() {
                return PositionName;
            }

            public void setPositionName(String PositionName) {
                this.PositionName = PositionName;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public double getCurrentSalary() {
                return CurrentSalary;
            }

            public void setCurrentSalary(double CurrentSalary) {
                this.CurrentSalary = CurrentSalary;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }
        }

        /**
         * Wanted job and location. Each id has its display name (category, position, city, area,
         * street) set separately, so the two can drift apart if only one is updated.
         */
        public static class ExpectBean implements Serializable {

            private int EId;
            private int UId;
            private int CategoryId;
            private String CategoryName;
            private int PositionId;
            private String PositionName;
            private int CityId;
            private String CityName;
            /**
             * Salary, Month and YearSalary are three independent ints. Nothing here derives
             * YearSalary from Salary times Month, so callers wanting them consistent must set all
             * three.
             */
            private int Salary;
            private int Month;
            private int YearSalary;
            private int AreaId;
            private String AreaName;
            private int StreetId;
            private String StreetName;

            public int getStreetId() {
                return StreetId;
            }

            /**
             * This setter and setAreaId take lowercase parameters, so they assign the capitalized
             * field directly without this.
             */
            public void setStreetId(int streetId) {
                StreetId = streetId;
            }

            public int getAreaId() {
                return AreaId;
            }

            public void setAreaId(int areaId) {
                AreaId = areaId;
            }

            public void setAreaName(String AreaName) {
                this.AreaName = AreaName;
            }

            public void setStreetName(String StreetName) {
                this.StreetName = StreetName;
            }

            public String getAreaName() {
                return AreaName;
            }

            public String getStreetName() {
                return StreetName;
            }

            public int getEId() {
                return EId;
            }

            public void setEId(int EId) {
                this.EId = EId;
            }

            public int getUId() {
                return UId;
            }

            public void setUId(int UId) {
                this.UId = UId;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public int getPositionId() {
                return PositionId;
            }

            public void setPositionId(int PositionId) {
                this.PositionId = PositionId;
            }

            public String getPositionName() {
                return PositionName;
            }

            public void setPositionName(String PositionName) {
                this.PositionName = PositionName;
            }

            public int getCityId() {
                return CityId;
            }

            public void setCityId(int CityId) {
                this.CityId = CityId;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public int getSalary() {
                return Salary;
            }

            public void setSalary(int Salary) {
                this.Salary = Salary;
            }

            public int getMonth() {
                return Month;
            }

            public void setMonth(int Month) {
                this.Month = Month;
            }

            public int getYearSalary() {
                return YearSalary;
            }

            public void setYearSalary(int YearSalary) {
                this.YearSalary = YearSalary;
            }
        }

        /**
         * One past job, with the same id/name pairs and salary trio as ExpectBean, plus company,
         * department, Start/End strings and a free-text Description.
         */
        public static class ExperiencesBean implements Serializable {

            private int EId;
            private int UId;
            private String Company;
            private String Department;
            private int CategoryId;
            private String CategoryName;
            private int PositionId;
            private String PositionName;
            /**
             * Start and End are unparsed strings; nothing checks that End follows Start, and a
             * null End is passed through as is.
             */
            private String Start;
            private String End;
            private int Salary;
            private int Month;
            private int YearSalary;
            private String Description;

            /**
             * Read-only through this class: no setter is declared, so only a direct write to the
             * private field, such as by reflection or Java deserialization, gives it a value;
             * otherwise it is null.
             */
            public String getDescription() {
                return Description;
            }

            public int getEId() {
                return EId;
            }

            public void setEId(int EId) {
                this.EId = EId;
            }

            public int getUId() {
                return UId;
            }

            public void setUId(int UId) {
                this.UId = UId;
            }

            public String getCompany() {
                return Company;
            }

            public void setCompany(String Company) {
                this.Company = Company;
            }

            public String getDepartment() {
                return Department;
            }

            public void setDepartment(String Department) {
                this.Department = Department;
            }

            public int getCategoryId() {
                return CategoryId;
            }

            public void setCategoryId(int CategoryId) {
                this.CategoryId = CategoryId;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public int getPositionId() {
                return PositionId;
            }

            public void setPositionId(int PositionId) {
                this.PositionId = PositionId;
            }

            public String getPositionName() {
                return PositionName;
            }

            public void setPositionName(String PositionName) {
                this.PositionName = PositionName;
            }

            public String getStart() {
                return Start;
            }

            public void setStart(String Start) {
                this.Start = Start;
            }

            public String getEnd() {
                return End;
            }

            public void setEnd(String End) {
                this.End = End;
            }

            public int getSalary() {
                return Salary;
            }

            public void setSalary(int Salary) {
                this.Salary = Salary;
            }

            public int getMonth() {
                return Month;
            }

            public void setMonth(int Month) {
                this.Month = Month;
            }

            public int getYearSalary() {
                return YearSalary;
            }

            public void setYearSalary(int YearSalary) {
                this.YearSalary = YearSalary;
            }
        }

        /**
         * One education entry. It shares its fields with MyResumeEducationBean.ResultDataBean but
         * is a separate type, so moving data between them means copying field by field.
         */
        public static class EducationsBean implements Serializable {

            private int EId;
            private int UId;
            private String School;
            private String Start;
            private String End;
            private String Major;
            /**
             * Level is a raw int; this class attaches no meaning or range to it.
             */
            private int Level;

            public int getEId() {
                return EId;
            }

            public void setEId(int EId) {
                this.EId = EId;
            }

            public int getUId() {
                return UId;
            }

            public void setUId(int UId) {
                this.UId = UId;
            }

            public String getSchool() {
                return School;
            }

            public void setSchool(String School) {
                this.School = School;
            }

            public String getStart() {
                return Start;
            }

            public void setStart(String Start) {
                this.Start = Start;
            }

            public String getEnd() {
                return End;
            }

            public void setEnd(String End) {
                this.End = End;
            }

            public String getMajor() {
                return Major;
            }

            public void setMajor(String Major) {
                this.Major = Major;
            }

            public int getLevel() {
                return Level;
            }

            public void setLevel(int Level) {
                this.Level = Level;
            }
        }
    }
}
