/*
 * Holds a result flag, a numeric code, a message and two time strings around one nested
 * ResultDataBean of per-user values, all reached through plain getters and setters with no logic
 * between them. Both classes implement Serializable, so a whole CenterBean can be written with
 * Java serialization or passed wherever a Serializable is required.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;

public class CenterBean implements Serializable {

    /**
     * Fields start with a capital letter, but the accessors follow bean naming: isResult and
     * setResult reach Result, and each other getter and setter maps onto the field with the same
     * stem.
     */
    private boolean Result;
    private int ResultCode;
    private String ResultMsg;

    /**
     * Null until setResultData is called, so callers of getResultData must check for null before
     * reading nested values.
     */
    private ResultDataBean ResultData;
    /**
     * Both times are kept as raw strings; nothing here parses or compares them.
     */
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

    /**
     * Must stay Serializable, because serializing a CenterBean whose ResultData is non-null
     * otherwise fails with NotSerializableException.
     */
    public static class ResultDataBean implements Serializable {
        private int UId;
        private String UName;
        /**
         * Starts at -1 rather than 0, so getUFlag on a fresh object returns -1 and a caller can
         * tell a flag that was never set from one set to 0.
         */
        private int UFlag = -1;
        private String UPicture;
        private int UStatus;
        private int UStep;
        private double UPerfect;
        private int UBuyTotal;
        private double UActive;
        private int UWaitHandle;
        private String UAdv;

        /**
         * Returns UStep; this method name drops the U prefix that the other accessors keep.
         */
        public int getStep() {
            return UStep;
        }

        public String getUAdv() {
            return UAdv;
        }

        public int getUId() {
            return UId;
        }

        public void setUId(int UId) {
            this.UId = UId;
        }

        public int getUFlag() {
            return UFlag;
        }

        public void setUFlag(int UFlag) {
            this.UFlag = UFlag;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUPicture() {
            return UPicture;
        }

        public void setUPicture(String UPicture) {
            this.UPicture = UPicture;
        }

        public int getUStatus() {
            return UStatus;
        }

        public void setUStatus(int UStatus) {
            this.UStatus = UStatus;
        }

        public double getUPerfect() {
            return UPerfect;
        }

        public void setUPerfect(double UPerfect) {
            this.UPerfect = UPerfect;
        }

        public int getUBuyTotal() {
            return UBuyTotal;
        }

        public void setUBuyTotal(int UBuyTotal) {
            this.UBuyTotal = UBuyTotal;
        }

        public double getUActive() {
            return UActive;
        }

        public void setUActive(double UActive) {
            this.UActive = UActive;
        }

        public int getUWaitHandle() {
            return UWaitHandle;
        }

        public void setUWaitHandle(int UWaitHandle) {
            this.UWaitHandle = UWaitHandle;
        }
    }
}
