/*
 * Holds one sort option as an id string, a label string and a checked flag, with the same shape as
 * ChooseSexBean.
 */
package com.selnolin.newstar.bean;

public class ChooseSortBean {
    String sort_id;
    String sort_string;
    /**
     * Reachable directly or through isCheck and setCheck, which share this one field.
     */
    public boolean isCheck;


    public ChooseSortBean(String sort_id, String sort_string, boolean isCheck) {
        this.sort_id = sort_id;
        this.sort_string = sort_string;
        this.isCheck = isCheck;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_string() {
        return sort_string;
    }

    public void setSort_string(String sort_string) {
        this.sort_string = sort_string;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
