/*
 * Response envelope with a status code, a message and a payload typed by T.
 */
package com.taltanix.daijia.driver.cheyoudaijia.http;

public class CarCheckBody<T> {

    public int code;
    public String message;
    public T data;
}
