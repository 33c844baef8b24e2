// Stand-in for the FFCS SMS billing SDK's HTTP methods.
package method;

public enum HttpMethod {
    GET,
    POST
}
