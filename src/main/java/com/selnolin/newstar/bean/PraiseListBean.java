/*
 * Holds a friend's id and name; both getters turn a null field into an empty string, so callers
 * never receive null from them.
 */
package com.selnolin.newstar.bean;

import java.io.Serializable;

public class PraiseListBean implements Serializable {

    private String friendid;
    private String friendname;

    public String getFriendid() {
        return friendid == null ? "" : friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }

    public String getFriendname() {
        return friendname == null ? "" : friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

}
