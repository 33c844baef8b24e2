// Stand-in for the Aliyun push SDK's request failure: a message with its error code.
package exception;

public class PushException extends Exception {
    private final String errorCode;

    public PushException(String message, String errorCode, int type) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
