package com.rentavik.idi.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class TokeExpireException extends NonFatalGenericException {

  public TokeExpireException(int errorCode, String detailMessage) {
    // The message is exactly detailMessage; String.valueOf does not change a non-null string.
    super(String.valueOf(checkedMessage(detailMessage)));
  }

  // Runs the null check before the super constructor is called.
  private static String checkedMessage(String detailMessage) {
    Intrinsics.checkNotNullParameter(detailMessage, "detailMessage");
    return detailMessage;
  }
}
