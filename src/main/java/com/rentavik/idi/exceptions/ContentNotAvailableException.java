/*
 * Checked non-fatal exception signalling that content is unavailable, with a fixed message.
 */
package com.rentavik.idi.exceptions;

public final class ContentNotAvailableException extends NonFatalGenericException {
  public ContentNotAvailableException() {
    super("Content not available");
  }
}
