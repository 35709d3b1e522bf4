package app.naming;

/**
 * Very simple representation of a named value.
 */
public interface NamedValue {

    /**
     * Only accessor here; implementations decide whether the value may be null.
     */
    String getValue();

}
