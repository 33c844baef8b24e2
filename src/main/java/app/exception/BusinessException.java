package app.exception;

/**
 * A rule of the business is not met, e.g. an order has no price rules.
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
