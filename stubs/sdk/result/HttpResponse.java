// Stand-in for the FFCS SMS billing SDK's HTTP answer: status code and body text.
package result;

public class HttpResponse {
    public int code;
    public Object body;

    public HttpResponse(int code, Object body) {
        this.code = code;
        this.body = body;
    }
}
