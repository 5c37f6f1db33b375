/*
 * Holds a response envelope made of a success flag, an integer code, a message, two time strings
 * and a list of purchase records, each with an id, a name, a double price and a time string.
 * Accessors store and return values unchanged with no checks or defaults, and neither this class
 * nor its nested record implements Serializable.
 */
package com.selnolin.newstar.bean;

import java.util.List;

public class PurchaseHistoryBean {

    private String RequestTime;
    private String ResponseTime;
    private boolean Result;
    private int ResultCode;
    /**
     * Stored by reference, so edits made through the getter's result or through the list passed to
     * the setter change the same list; null until set.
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

    /**
     * Declared after the accessors that use it, which Java allows for fields read inside methods.
     */
    private String ResultMsg;

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String responseTime) {
        ResponseTime = responseTime;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        ResultData = resultData;
    }

    public static class ResultDataBean {

        private int CId;
        private String CName;
        private double PurchasePrice;
        private String PurchaseTime;

        public String getPurchaseTime() {
            return PurchaseTime;
        }

        public void setPurchaseTime(String purchaseTime) {
            PurchaseTime = purchaseTime;
        }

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

        public double getPurchasePrice() {
            return PurchasePrice;
        }

        public void setPurchasePrice(double PurchasePrice) {
            this.PurchasePrice = PurchasePrice;
        }
    }
}
