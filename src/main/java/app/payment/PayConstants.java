/*
 * Holds an asset folder prefix, a key name and integer result codes for the payment code, all as
 * compile-time constants.
 */
package app.payment;

public class PayConstants {

    public static final String IMAGE_RES_PATH = "iapImageRes/";
    public static final String PAY_RESPONSE_KEY = "PayResponse";
    public static final int RESULT_CODE_87 = 87;
    public static final int RESULT_CODE_209 = 209;
    public static final int RESULT_CODE_210 = 210;
    public static final int RESULT_CODE_296 = 296;
    public static final int RESULT_CODE_294 = 294;
    public static final int RESULT_CODE_0 = 0;
    public static final int RESULT_CODE_1 = 1;
    /**
     * RESULT_CODE_0_ALT and RESULT_CODE_1_ALT equal RESULT_CODE_0 and RESULT_CODE_1. A switch over
     * these codes therefore cannot use both names of a pair as separate case labels.
     */
    public static final int RESULT_CODE_0_ALT = 0;
    public static final int RESULT_CODE_1_ALT = 1;
    public static final int RESULT_CODE_3 = 3;
    public static final int RESULT_CODE_292 = 292;
    public static final int RESULT_CODE_293 = 293;
}
