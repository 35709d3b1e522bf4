/*
 * Plain mutable pair of a SyncStatus and an int count, with no behavior.
 */
package app.api;

public class RequestHolder {
    public SyncStatus response;
    public int count;
}
