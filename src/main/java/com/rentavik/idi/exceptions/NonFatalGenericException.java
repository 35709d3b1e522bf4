/*
 * Checked base class for the exceptions above, with or without a message.
 */
package com.rentavik.idi.exceptions;

public class NonFatalGenericException extends Exception {
  public NonFatalGenericException() {
  }

  public NonFatalGenericException(String detailMessage) {
     super(detailMessage);
  }
}
