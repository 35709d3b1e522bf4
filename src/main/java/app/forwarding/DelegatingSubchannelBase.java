/*
 * Base Balancer.Connection that sends shutdown, connection requests, address lookup, state updates
 * and internal data to the object returned by getDelegate(). The delegate is looked up again on
 * every call, so subclasses can wrap or swap it.
 */
package app.forwarding;

import java.util.List;

import balancing.AddressGroup;
import balancing.Balancer;
import objects.Descriptions;

public abstract class DelegatingSubchannelBase extends Balancer.Connection {
    protected abstract Balancer.Connection getDelegate();

    @Override
    public void shutdown() {
        getDelegate().shutdown();
    }

    @Override
    public void requestConnection() {
        getDelegate().requestConnection();
    }

    @Override
    public List<AddressGroup> getAddresses() {
        return getDelegate().getAddresses();
    }

    @Override
    public void updateState(Balancer.ConnectionState newState) {
        getDelegate().updateState(newState);
    }

    @Override
    public Object getInternalData() {
        // The delegate's object is returned directly, without any wrapping.
        return getDelegate().getInternalData();
    }

    @Override
    public String toString() {
        return Descriptions.of(this).add("delegate", getDelegate()).toString();
    }
}
