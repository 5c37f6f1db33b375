/*
 * Holds a response envelope whose payload is a list of entries, each with an integer BId, a
 * BuyTime string, an integer CId, a name and a double BPrice. Every accessor is a plain
 * pass-through, and both classes implement Serializable, which holds for a whole instance only
 * when the stored list is serializable too.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.List;

public class WaitAgreeBean implements Serializable{

    private String RequestTime;
    private String ResponseTime;
    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    /**
     * Holds the caller's list reference directly; getResultData returns that same object, and null
     * means it was never set.
     */
    private List<ResultDataBean> ResultData;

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

    public static class ResultDataBean implements Serializable {

        /**
         * BId and CId are separate integer ids; both default to 0, which the bean does not
         * distinguish from a real id of 0.
         */
        private int BId;
        private String BuyTime;
        private int CId;
        private String CName;
        /**
         * A double stored as given; no rounding or currency handling is done here.
         */
        private double BPrice;

        public int getBId() {
            return BId;
        }

        public void setBId(int BId) {
            this.BId = BId;
        }

        public String getBuyTime() {
            return BuyTime;
        }

        public void setBuyTime(String BuyTime) {
            this.BuyTime = BuyTime;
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

        public double getBPrice() {
            return BPrice;
        }

        public void setBPrice(double BPrice) {
            this.BPrice = BPrice;
        }
    }
}
