package com.selnolin.newstar.bean;

/**
 * The id of a city looked up by name.
 */
public class CityIdEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int City_id;

        public int getCity_id() {
            return City_id;
        }
    }
}
