package com.selnolin.newstar.bean;

/**
 * An answer whose content is not read.
 */
public class MyInviteFriendsBean {
}
