/*
 * One method taking one string; implementers decide what to do with it.
 */
package app.ui;

/**
 * Told when a web page has loaded, with the content it showed.
 */
public interface LoadCallback {
    void onPageLoaded(String content);
}
