/*
 * Holds a response envelope whose payload is one ResultDataBean carrying an Amount and a list of
 * DetailsBean entries, each with an id, a name, a share price and a share time. Every level
 * implements Serializable so the whole tree can pass through Java object serialization, provided
 * the List instance stored in Details is itself serializable. Accessors store and return values as
 * given.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.List;

public class ResumeBagBean implements Serializable {

    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;
    private String RequestTime;
    private String ResponseTime;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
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

    public static class ResultDataBean implements Serializable {

        /**
         * Held apart from Details and never computed from it; entries priced 10.0 and 5.5 leave
         * this at whatever was set, 0.0 by default, unless a caller stores 15.5.
         */
        private double Amount;
        /**
         * Null until set; a missing list and an empty list are different states for callers.
         */
        private List<DetailsBean> Details;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public List<DetailsBean> getDetails() {
            return Details;
        }

        public void setDetails(List<DetailsBean> Details) {
            this.Details = Details;
        }

        /**
         * Static, so entries can be created without an enclosing ResultDataBean instance.
         */
        public static class DetailsBean implements Serializable {

            private int CId;
            private String CName;
            private double SharePrice;
            private String ShareTime;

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

            public double getSharePrice() {
                return SharePrice;
            }

            public void setSharePrice(double SharePrice) {
                this.SharePrice = SharePrice;
            }

            public String getShareTime() {
                return ShareTime;
            }

            public void setShareTime(String ShareTime) {
                this.ShareTime = ShareTime;
            }
        }
    }
}
