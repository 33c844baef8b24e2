package model;

/**
 * A pay server's answer: its code and message.
 */
public class ApiResult {
    public String res_code;
    public String res_message;

    public String getRes_code() {
        return res_code;
    }

    public String getRes_message() {
        return res_message;
    }
}
