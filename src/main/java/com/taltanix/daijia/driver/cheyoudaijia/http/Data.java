/*
 * Plain holder for an employToken and a name, with getters and a toString that lists the name
 * before the token.
 */
package com.taltanix.daijia.driver.cheyoudaijia.http;

public class Data {

    public String employToken;
    public String name;

    public String getEmployToken() {
        return employToken;
    }

    public String getName() {
        return name;
    }

    @Override public String toString() {
        return "Data{" +
                "name='" + name + '\'' +
                ", employToken='" + employToken + '\'' +
                '}';
    }
}
