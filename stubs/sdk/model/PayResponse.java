// Stand-in for the FFCS SMS billing SDK's answer fields common to its calls.
package model;

public class PayResponse {
    private int res_code;
    private String res_message;
    private String verify_code;

    public int getRes_code() {
        return res_code;
    }

    public void setRes_code(int res_code) {
        this.res_code = res_code;
    }

    public String getRes_message() {
        return res_message;
    }

    public void setRes_message(String res_message) {
        this.res_message = res_message;
    }

    public String getVerify_code() {
        return verify_code;
    }
}
