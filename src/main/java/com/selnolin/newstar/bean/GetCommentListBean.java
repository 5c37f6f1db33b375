/*
 * Holds one entry of the list that CommunityDetailsEntity.DataBean keeps: ids, head, nickname,
 * sex, text, praise values, and a target name and uid. It matches
 * CommunityCommentListBean.DataBean field for field but is a separate type.
 */
package com.selnolin.newstar.bean;

public class GetCommentListBean {

    private int Id;
    private int uid;
    private String head;
    private String Nick;
    private String Sex;
    private String Info;
    private int Praise;
    private int IsPraise;
    private String Toname;
    /**
     * Touid is a String while uid above is an int, so comparing the two needs a conversion.
     */
    private String Touid;

    /**
     * Leaves every field at 0 or null; setters fill it afterwards.
     */
    public GetCommentListBean() {
    }

    /**
     * Sets the six identity and text fields; Praise, IsPraise, Toname and Touid keep their
     * defaults.
     */
    public GetCommentListBean(int id, int uid, String head, String nick, String sex, String info) {
        this.Id = id;
        this.uid = uid;
        this.head = head;
        this.Nick = nick;
        this.Sex = sex;
        this.Info = info;
    }

    /**
     * Sets only Nick and Info, so getId and getUid return 0 for objects built this way.
     */
    public GetCommentListBean(String nick, String info) {
        this.Nick = nick;
        this.Info = info;
    }


    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(int IsPraise) {
        this.IsPraise = IsPraise;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String Nick) {
        this.Nick = Nick;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public int getPraise() {
        return Praise;
    }

    public void setPraise(int Praise) {
        this.Praise = Praise;
    }

    public String getToname() {
        return Toname;
    }

    public void setToname(String Toname) {
        this.Toname = Toname;
    }

    public String getTouid() {
        return Touid;
    }

    public void setTouid(String Touid) {
        this.Touid = Touid;
    }
}
