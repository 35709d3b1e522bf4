/*
 * Callback that receives the new connection state on each change.
 */
package app.pharma;

public interface ConnectivityListener {
    public void onConnectivityChanged(boolean isConnected);

}
