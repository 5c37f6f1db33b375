/*
 * Holds one work-experience record with string ids, company, start, end, role and description plus
 * integer UEId and UESalary. Each string getter turns a null field into "", so a new instance
 * returns "" for strings and 0 for ints, while setters still accept and store null.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;

public class WorkExperienceEntity implements Serializable {

    private String UEUId;
    private int UEId;
    private String UECompany;
    /**
     * Start and end are separate strings with no parsing or order check, so an end earlier than
     * the start is stored as given.
     */
    private String UEStart;
    private String UEEnd;
    private String UERole;
    private String UEDescription;
    /**
     * An int, so fractional amounts cannot be stored here.
     */
    private int UESalary;

    public String getUEUId() {
        return UEUId == null ? "" : UEUId;
    }

    public void setUEUId(String UEUId) {
        this.UEUId = UEUId;
    }

    public int getUEId() {
        return UEId;
    }

    public void setUEId(int UEId) {
        this.UEId = UEId;
    }

    public String getUECompany() {
        return UECompany == null ? "" : UECompany;
    }

    public void setUECompany(String UECompany) {
        this.UECompany = UECompany;
    }

    public String getUEStart() {
        return UEStart == null ? "" : UEStart;
    }

    public void setUEStart(String UEStart) {
        this.UEStart = UEStart;
    }

    public String getUEEnd() {
        return UEEnd == null ? "" : UEEnd;
    }

    public void setUEEnd(String UEEnd) {
        this.UEEnd = UEEnd;
    }

    public String getUERole() {
        return UERole == null ? "" : UERole;
    }

    public void setUERole(String UERole) {
        this.UERole = UERole;
    }

    public String getUEDescription() {
        return UEDescription == null ? "" : UEDescription;
    }

    public void setUEDescription(String UEDescription) {
        this.UEDescription = UEDescription;
    }

    public int getUESalary() {
        return UESalary;
    }

    public void setUESalary(int UESalary) {
        this.UESalary = UESalary;
    }
}
