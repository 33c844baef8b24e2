// Stand-in for the ACCS channel's config switch.
package accs;

public class AccsConfig {
    public static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
