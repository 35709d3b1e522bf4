package com.rentavik.idi.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTokenExpireException extends NonFatalGenericException {
  public RefreshTokenExpireException(String detailMessage) {
     // String.valueOf leaves the already null-checked text unchanged, so the message equals
     // detailMessage exactly.
     super(String.valueOf(checkedMessage(detailMessage)));
  }

  // Runs the null check before the super constructor is called.
  private static String checkedMessage(String detailMessage) {
    Intrinsics.checkNotNullParameter(detailMessage, "detailMessage");
    return detailMessage;
  }
}
