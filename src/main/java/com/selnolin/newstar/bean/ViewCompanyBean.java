/*
 * Holds a response envelope whose payload is a list of entries, each with an integer id, a name, a
 * logo string and a view time string. Both classes implement Serializable; the field is declared
 * as the List interface, so serialization succeeds only when the list instance stored in it is
 * serializable.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.List;

public class ViewCompanyBean implements Serializable{

    private String RequestTime;
    private String ResponseTime;
    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    /**
     * Set and returned by reference with no copy; null until set, and an empty list is kept as
     * given.
     */
    private List<ResultDataBean> ResultData;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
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

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Fields start at 0 or null until their setters run.
     */
    public static class ResultDataBean implements Serializable {

        private int CId;
        private String CName;
        private String CLogo;
        /**
         * Kept as a string; any date parsing or ordering of entries by time happens outside this
         * bean.
         */
        private String ViewTime;

        public int getCId() {
            return CId;
        }

        public void setCId(int CId) {
            this.CId = CId;
        }

        public String getCName() {
            return CName;
        }

        public void setCName(String CName) {
            this.CName = CName;
        }

        public String getCLogo() {
            return CLogo;
        }

        public void setCLogo(String CLogo) {
            this.CLogo = CLogo;
        }

        public String getViewTime() {
            return ViewTime;
        }

        public void setViewTime(String ViewTime) {
            this.ViewTime = ViewTime;
        }
    }
}
