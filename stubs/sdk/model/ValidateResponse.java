// Stand-in for the FFCS SMS billing SDK's answer to a pay-code validation: the trade and how it is verified
// ("1" SMS code, "2" image code).
package model;

public class ValidateResponse extends PayResponse {
    private String trade_id;
    private String verify_method;

    public String getTrade_id() {
        return trade_id;
    }

    public String getVerify_method() {
        return verify_method;
    }
}
