package app.config;

/**
 * Fixed keys and page addresses.
 */
public class KeyConstants {
    public static final String AGREEMENT_URL = AppConstants.H5_BASE_URL + "agreement.html?";
}
