/*
 * Carries one work-experience record in the same flag, code, message and time-string envelope as
 * the other resume beans. The payload keeps company and department text, category and position
 * ids, and Start/End strings. It lacks the names, salary figures and Description held by
 * MyResumeBean's ExperiencesBean. Accessors only read or overwrite fields.
 */
package com.selnolin.newstar.bean;

/**
 * Not Serializable, so unlike MyResumeBean it cannot pass through Java serialization.
 */
public class MyResumeExperienceBean {

    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;
    private String RequestTime;
    private String ResponseTime;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public int getResultCode() {
        return ResultCode;
    }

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
     * A distinct type from ExperiencesBean even where fields overlap; converting between them
     * means copying EId, UId, Company, Department, the two ids, Start and End one by one.
     */
    public static class ResultDataBean {

        private int EId;
        private int UId;
        private String Company;
        private String Department;
        private int CategoryId;
        private int PositionId;
        /**
         * Start and End are plain strings; no parsing, format check or ordering check is done, and
         * null stays null.
         */
        private String Start;
        private String End;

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

        public int getPositionId() {
            return PositionId;
        }

        public void setPositionId(int PositionId) {
            this.PositionId = PositionId;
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
    }
}
