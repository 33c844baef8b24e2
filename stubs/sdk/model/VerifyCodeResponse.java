// Stand-in for the FFCS SMS billing SDK's answer to a verify-code refresh.
package model;

public class VerifyCodeResponse extends PayResponse {
}
