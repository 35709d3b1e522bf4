package io.branch.referral.util;

/**
 * Stand-in for the Branch SDK's link properties (see io.branch.referral.Branch): the stand-in's
 * links carry none.
 */
public final class LinkProperties {
}
