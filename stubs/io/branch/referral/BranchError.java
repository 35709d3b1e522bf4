package io.branch.referral;

/**
 * Stand-in for the Branch SDK's error (see Branch): a message and a code.
 */
public final class BranchError {
    public static final int ERR_BRANCH_INVALID_REQUEST = -116;

    /**
     * Message and code can be read only through toString; the SDK's BranchError has getMessage and
     * getErrorCode.
     */
    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return message + " (" + errorCode + ")";
    }
}
