// Stand-in for the AppMonitor SDK's number parser.
package numbers;

public class NumberParser {

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
