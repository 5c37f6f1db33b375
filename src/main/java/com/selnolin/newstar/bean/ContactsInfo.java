/*
 * Holds a contact's name and phone as public strings, set directly or through the two-argument
 * constructor.
 */
package com.selnolin.newstar.bean;

public class ContactsInfo {
    public String name;
    public String phone;

    public ContactsInfo() {
    }

    public ContactsInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
