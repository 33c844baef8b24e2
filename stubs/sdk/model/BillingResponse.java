// Stand-in for the FFCS SMS billing SDK's answer to a billing request.
package model;

public class BillingResponse extends PayResponse {
}
