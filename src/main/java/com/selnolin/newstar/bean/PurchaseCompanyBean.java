/*
 * Carries one company profile inside a success flag, code, message and time-string envelope. The
 * payload holds the company id, name, logo, category, scale, listed and workplace text, a
 * description, welfare and vacancy string lists, and a Collect int. Envelope and payload both
 * implement Serializable. Most accessors read or overwrite fields directly, but the two list
 * getters substitute an empty list when the field is null.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseCompanyBean implements Serializable {

    private boolean Result;
    private int ResultCode;
    private String ResultMsg;
    private String RequestTime;
    private String ResponseTime;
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

    /**
     * Setters here take lowercase parameters, so they assign the capitalized fields without this.
     */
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

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String responseTime) {
        ResponseTime = responseTime;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * No serialVersionUID is declared in either class, so the JVM derives one from the fields;
     * changing them stops earlier serialized copies from being read back.
     */
    public static class ResultDataBean implements Serializable {

        private int CId;
        private String CName;
        private String CLogo;
        private String CCategoryName;
        private String CScaleName;
        private String CListedName;
        private String CWorkPlace;
        private String CDesc;
        private List<String> CWelfare;
        private List<String> CVacancy;
        /**
         * Set to 0 explicitly, the same value Java gives an unset int, so a new bean reads 0 until
         * setCollect is called.
         */
        private int Collect = 0;

        public int getCollect() {
            return Collect;
        }

        public void setCollect(int collect) {
            Collect = collect;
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

        public String getCLogo() {
            return CLogo;
        }

        public void setCLogo(String CLogo) {
            this.CLogo = CLogo;
        }

        public String getCCategoryName() {
            return CCategoryName;
        }

        public void setCCategoryName(String CCategoryName) {
            this.CCategoryName = CCategoryName;
        }

        public String getCScaleName() {
            return CScaleName;
        }

        public void setCScaleName(String CScaleName) {
            this.CScaleName = CScaleName;
        }

        public String getCListedName() {
            return CListedName;
        }

        public void setCListedName(String CListedName) {
            this.CListedName = CListedName;
        }

        public String getCWorkPlace() {
            return CWorkPlace;
        }

        public void setCWorkPlace(String CWorkPlace) {
            this.CWorkPlace = CWorkPlace;
        }

        public String getCDesc() {
            return CDesc;
        }

        public void setCDesc(String CDesc) {
            this.CDesc = CDesc;
        }

        /**
         * A null field yields a fresh empty ArrayList on every call, and that list is not stored
         * in the bean: adding to it changes nothing here, and the field stays null until
         * setCWelfare is called. Once the field is set, the stored list itself is returned, so
         * edits to it do change the bean.
         */
        public List<String> getCWelfare() {
            return CWelfare == null ? new ArrayList<>() : CWelfare;
        }

        public void setCWelfare(List<String> CWelfare) {
            this.CWelfare = CWelfare;
        }

        /**
         * Same rule as getCWelfare: a null field gives a new, unstored empty list on each call;
         * otherwise the stored list is returned by reference.
         */
        public List<String> getCVacancy() {
            return CVacancy == null ? new ArrayList<>() : CVacancy;
        }

        public void setCVacancy(List<String> CVacancy) {
            this.CVacancy = CVacancy;
        }
    }
}
