// Stand-in for the Baidu Location SDK class com.baidu.location.Address.
package com.baidu.location;

public final class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String street;

    Address(String province, String city, String street) {
        this.province = province;
        this.city = city;
        this.street = street;
        // Joins only province, city and street, with null parts as empty; the Baidu Address also
        // holds district and street number.
        this.address = (province == null ? "" : province) + (city == null ? "" : city) + (street == null ? "" : street);
    }

    public static class Builder {
        private String province;
        private String city;
        private String street;

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Address build() {
            return new Address(province, city, street);
        }
    }
}
