// Stand-in for marsdaemon's Loader: it holds no certificate data, so Ssl gets nothing to trust.
package com.marswin89.marsdaemon;

public class Loader {

    public String getAbc() {
        return "";
    }

    public String getXk() {
        return "";
    }
}
