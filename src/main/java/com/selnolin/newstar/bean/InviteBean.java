package com.selnolin.newstar.bean;

/**
 * Invitation totals.
 */
public class InviteBean {

    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;

    public boolean getResult() {
        return Result;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {

        private double Income;
        private int InviateSuccess;
        private int InviateFail;

        public double getIncome() {
            return Income;
        }

        public int getInviateSuccess() {
            return InviateSuccess;
        }

        public int getInviateFail() {
            return InviateFail;
        }
    }
}
