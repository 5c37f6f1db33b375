package com.selnolin.newstar.bean;

import java.util.List;

/**
 * Collected companies.
 */
public class MyCollectBean {

    private List<ResultDataBean> ResultData;

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {

        private int CId;
        private String CLogo;
        private String CName;
        private String CCategoryName;
        private String CListedName;
        private String CScaleName;

        public int getCId() {
            return CId;
        }

        public String getCLogo() {
            return CLogo;
        }

        public String getCName() {
            return CName;
        }

        public String getCCategoryName() {
            return CCategoryName;
        }

        public String getCListedName() {
            return CListedName;
        }

        public String getCScaleName() {
            return CScaleName;
        }
    }
}
