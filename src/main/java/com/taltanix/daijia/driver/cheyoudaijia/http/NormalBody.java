/*
 * Response envelope like CarCheckBody, but it leaves the payload as an unparsed Gson JsonElement.
 */
package com.taltanix.daijia.driver.cheyoudaijia.http;

import com.google.gson.JsonElement;

public class NormalBody {

    public int code;
    public String message;
    public JsonElement data;
}
