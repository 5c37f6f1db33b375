package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses; Ismoren 1 is the default one.
 */
public class MyAddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int Id;
        private String Person;
        private String Tel;
        private String Address;
        private int Ismoren;

        public int getId() {
            return Id;
        }

        public String getPerson() {
            return Person;
        }

        public String getTel() {
            return Tel;
        }

        public String getAddress() {
            return Address;
        }

        public int getIsmoren() {
            return Ismoren;
        }
    }
}
