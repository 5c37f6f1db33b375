/*
 * Wraps a single education entry in the same status envelope the resume response uses: a success
 * flag, numeric code, message, request and response time strings, and a ResultDataBean with
 * school, major, Start/End strings and a Level int. Getters return fields as stored and setters
 * overwrite them with no checks, so unset strings and the payload read as null and numbers as 0.
 */
package com.selnolin.newstar.bean;

/**
 * Unlike MyResumeBean, neither this class nor its payload implements Serializable, so it cannot go
 * through Java serialization as is.
 */
public class MyResumeEducationBean {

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
     * Same fields as MyResumeBean's EducationsBean but a distinct type, so an instance of one
     * cannot be used where the other is expected.
     */
    public static class ResultDataBean {

        private int EId;
        private int UId;
        private String School;
        private String Start;
        private String End;
        private String Major;
        /**
         * Level is a raw int with no range check.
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
