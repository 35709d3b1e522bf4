/*
 * Holds a zero constant and a callback interface that receives a Config.
 */
package config;

public class Config {
    private Config(){}

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }


    public interface Listener {
        void onUpdate(Config message);

    }
}
