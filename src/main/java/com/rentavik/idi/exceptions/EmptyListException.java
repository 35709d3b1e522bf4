/*
 * Non-fatal empty-list exception: either a fixed default message, or the caller's text after a
 * null check, so "x" becomes "Array list is empty in = : x".
 */
package com.rentavik.idi.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyListException extends NonFatalGenericException {
  public EmptyListException(String detailMessage) {
     super(checkedMessage(detailMessage));
  }

  public EmptyListException() {
     super("ArrayList is Empty");
  }

  // Runs the null check before the super constructor is called.
  private static String checkedMessage(String detailMessage) {
    Intrinsics.checkNotNullParameter(detailMessage, "detailMessage");
    return "Array list is empty in = " + ": " + detailMessage;
  }
}
