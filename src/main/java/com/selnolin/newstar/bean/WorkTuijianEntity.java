package com.selnolin.newstar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended friends and their reward state.
 */
public class WorkTuijianEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String Name;
        private String ToTel;
        private int States;
        private String Mony;
        private String Date;

        public String getName() {
            return Name;
        }

        public String getToTel() {
            return ToTel;
        }

        public int getStates() {
            return States;
        }

        public String getMony() {
            return Mony;
        }

        public String getDate() {
            return Date;
        }
    }
}
