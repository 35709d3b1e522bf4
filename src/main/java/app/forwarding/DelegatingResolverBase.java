/*
 * Base Balancer whose readiness check, result callback and state-change callback all pass to
 * getDelegate(), which is fetched again on every call. Subclasses override only what they change.
 */
package app.forwarding;

import balancing.Balancer;
import balancing.ResultStatus;
import objects.Descriptions;

public abstract class DelegatingResolverBase extends Balancer {
    protected abstract Balancer getDelegate();

    @Override
    public boolean isReady() {
        return getDelegate().isReady();
    }

    @Override
    public void onResult(ResultStatus s) {
        getDelegate().onResult(s);
    }

    @Override
    public void onStateChange(Balancer.State newState) {
        getDelegate().onStateChange(newState);
    }

    @Override
    public String toString() {
        return Descriptions.of(this).add("delegate", getDelegate()).toString();
    }
}
