package com.selnolin.newstar.bean;

/**
 * A report reason, checkable in the report list.
 */
public class JuBaoBean {

    private int id;
    public String title;
    public boolean isCheck;

    public JuBaoBean(int id, String title, boolean isCheck) {
        this.id = id;
        this.title = title;
        this.isCheck = isCheck;
    }

    public String getTitle() {
        return title;
    }
}
