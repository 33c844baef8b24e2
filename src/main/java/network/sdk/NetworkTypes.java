/*
 * Enumerates network connection kinds, from none through cellular generations to Wi-Fi.
 */
package network.sdk;

@Deprecated
public final class NetworkTypes {

    public static enum NetworkType {
        NONE,
        NO,
        GPRS,
        CDMA,
        EDGE,
        G3,
        G4,
        WIFI
    }
}
