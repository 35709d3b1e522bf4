/*
 * Base controller that passes every listed Balancer.Controller operation on to whatever
 * getDelegate returns. The delegate is fetched again on each call, so a subclass may return a
 * different one over time. Subclasses override single methods to change behaviour and inherit
 * forwarding for the rest.
 */
package app.forwarding;

import java.util.concurrent.ScheduledExecutorService;

import balancing.ActivityLogger;
import balancing.Balancer;
import balancing.OrderedTaskQueue;
import objects.Descriptions;

public abstract class DelegatingHelperBase extends Balancer.Controller {
    /**
     * This is called on every forwarded method and in toString; returning null makes each of them
     * throw a NullPointerException.
     */
    protected abstract Balancer.Controller getDelegate();

    @Override
    public Balancer.Connection createSubchannel(Balancer.ConnectionArgs args) {
        return getDelegate().createSubchannel(args);
    }

    @Override
    public OrderedTaskQueue getSynchronizationContext() {
        return getDelegate().getSynchronizationContext();
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        return getDelegate().getScheduledExecutor();
    }

    @Override
    public ActivityLogger getChannelLogger() {
        return getDelegate().getChannelLogger();
    }

    @Override
    public void refreshNameResolution() {
        getDelegate().refreshNameResolution();
    }

    @Override
    public String toString() {
        // The description includes the delegate's own string form.
        return Descriptions.of(this).add("delegate", getDelegate()).toString();
    }
}
