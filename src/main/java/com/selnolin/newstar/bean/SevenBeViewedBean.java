/*
 * Holds a response envelope whose payload is an array of date strings and an array of boxed
 * integer totals. Both arrays are stored and returned by reference, and their lengths are never
 * compared, so any index-for-index pairing depends on the data supplied.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;

public class SevenBeViewedBean implements Serializable{

    private String RequestTime;
    private String ResponseTime;
    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;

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

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean resultData) {
        ResultData = resultData;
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
        private String[] Dates;
        /**
         * Boxed Integer elements may be null; unboxing one into an int, as in int n = totals[0]
         * when totals[0] is null, throws NullPointerException.
         */
        private Integer[] Totals;

        public String[] getDates() {
            return Dates;
        }

        public void setDates(String[] dates) {
            Dates = dates;
        }

        public Integer[] getTotals() {
            return Totals;
        }

        public void setTotals(Integer[] totals) {
            Totals = totals;
        }
    }
}
