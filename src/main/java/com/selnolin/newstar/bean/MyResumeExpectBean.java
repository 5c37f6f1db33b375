/*
 * Carries a job-expectation record inside the flag, code, message and time-string envelope shared
 * by the resume beans. Its payload keeps only numeric values: the category, position and city ids,
 * the salary, the month count and the yearly salary. It has no display names and no area or street
 * fields. Every accessor reads or overwrites a field directly with no checks.
 */
package com.selnolin.newstar.bean;

/**
 * Not Serializable, unlike MyResumeBean and its nested ExpectBean.
 */
public class MyResumeExpectBean {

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
     * Holds ids only; this bean offers no display name for any of them.
     */
    public static class ResultDataBean {

        private int EId;
        private int UId;
        private int CategoryId;
        private int PositionId;
        private int Salary;
        private int Month;
        /**
         * YearSalary is stored, not computed: with Salary 8000 and Month 13 set, YearSalary still
         * reads 0 until setYearSalary is called.
         */
        private int YearSalary;
        private int CityId;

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

        public int getPositionId() {
            return PositionId;
        }

        public void setPositionId(int PositionId) {
            this.PositionId = PositionId;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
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
}
