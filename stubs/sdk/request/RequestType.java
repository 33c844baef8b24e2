// Stand-in for the Aliyun push SDK's request kinds.
package request;

public enum RequestType {
    ON_APP_START(1),
    LIST_TAGS(2),
    LIST_ALIASES(3),
    CONFIG(4),
    CHECK_PUSH_STATUS(5);

    private final int code;

    RequestType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
