package com.selnolin.newstar.bean;

/**
 * One delivery address; Ismoren 1 is the default one.
 */
public class AddressEditBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int Id;
        private String Person;
        private String Tel;
        private String Address;
        private int Ismoren;
        private String Ssx;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getPerson() {
            return Person;
        }

        public void setPerson(String Person) {
            this.Person = Person;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getIsmoren() {
            return Ismoren;
        }

        public void setIsmoren(int Ismoren) {
            this.Ismoren = Ismoren;
        }

        public String getSsx() {
            return Ssx;
        }
    }
}
