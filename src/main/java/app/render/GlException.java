/*
 * Checked exception carrying only a message, thrown by render setup and drawing.
 */
package app.render;

public class GlException extends Exception {
    public GlException(String message) {
        super(message);
    }
}
