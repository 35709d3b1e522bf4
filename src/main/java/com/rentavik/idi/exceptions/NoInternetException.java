/*
 * Non-fatal no-connection exception: either a fixed default message, or the caller's text after a
 * null check, so "timeout" becomes "No Internet Connection : timeout".
 */
package com.rentavik.idi.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetException extends NonFatalGenericException {
  public NoInternetException(String detailMessage) {
     super(checkedMessage(detailMessage));
  }

  public NoInternetException() {
     super("No Internet Connection");
  }

  // Runs the null check before the super constructor is called.
  private static String checkedMessage(String detailMessage) {
    Intrinsics.checkNotNullParameter(detailMessage, "detailMessage");
    return "No Internet Connection" + " : " + detailMessage;
  }
}
