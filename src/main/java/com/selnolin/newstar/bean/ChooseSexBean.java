/*
 * Holds one selectable sex option as an id string, a display string and a checked flag, all set at
 * construction and changeable later through setters.
 */
package com.selnolin.newstar.bean;

public class ChooseSexBean {
    String sex_id;
    String sex_string;
    /**
     * Public and also wrapped by isCheck and setCheck, so both routes read and write this same
     * field.
     */
    public boolean isCheck;


    public ChooseSexBean(String sex_id, String sex_string, boolean isCheck) {
        this.sex_id = sex_id;
        this.sex_string = sex_string;
        this.isCheck = isCheck;
    }

    public String getSex_id() {
        return sex_id;
    }

    public void setSex_id(String sex_id) {
        this.sex_id = sex_id;
    }

    public String getSex_string() {
        return sex_string;
    }

    public void setSex_string(String sex_string) {
        this.sex_string = sex_string;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
