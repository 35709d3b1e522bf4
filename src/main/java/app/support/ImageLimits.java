/*
 * Holds one constant size limit, 4 * 1024 * 1024 = 4,194,304, behind a static getter.
 */
package app.support;

public final class ImageLimits {
  private final static int MAX_SIZE=4 * 1024 * 1024;

    public static final int getMaxSize() {
        return MAX_SIZE;
    }
}
