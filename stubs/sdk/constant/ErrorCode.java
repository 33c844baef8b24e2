// Stand-in for the Aliyun push SDK's error codes: each has a code text and a message.
package constant;

public enum ErrorCode {
    OK("0", "success"),
    MISSING_PARAM("1001", "missing parameter"),
    INVALID_PARAM("1002", "invalid parameter"),
    SIGN_NOT_MATCH("1003", "sign does not match"),
    TAG_ERROR("1004", "tag error"),
    ALIAS_ERROR("1005", "alias error"),
    INTERNAL_ERROR("1006", "server internal error"),
    CONNECTION_FAIL("1101", "connection failed"),
    REPONSE_PARSE_ERROR("1102", "response parse error"),
    UNKNOWN_ERROR("1103", "unknown error"),
    IO_ERROR("1104", "network io error");

    private final String code;
    private final String message;

    ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
