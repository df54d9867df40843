/*
 * Checked exception that wraps a lower-level failure as its cause.
 */
package common;

public class YosException extends Exception {
    public YosException(Throwable cause) {
        super(cause);
    }
}
