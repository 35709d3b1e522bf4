/*
 * Builds the ordered list of d_2 entries for a request. It puts seven fixed entries first: scheme,
 * method, authority, path, user agent, content type and te. After them it appends pairs taken from
 * the caller's w0_2 headers. createRequestHeaders first makes three calls on that headers object,
 * then appendHeaders serializes it into key/value pairs.
 */
package app.transport;

import ek.h_2;

import io.grpc.internal.l2_2;
import io.grpc.internal.q0_2;

import java.util.ArrayList;
import java.util.List;

import se.k0_2;
import se.w0_2;

import t7.l_2;

import ve.d_2;

/** Utility methods for building the initial request headers in the HTTP/2 protocol format. */
class RequestHeaders {
  /**
   * Shared constants; the flags in createRequestHeaders choose between these pairs rather than
   * building new entries.
   */
  public static final d_2 HTTPS_SCHEME = new d_2(d_2.g, "https");
  public static final d_2 HTTP_SCHEME = new d_2(d_2.g, "http");
  public static final d_2 POST_METHOD = new d_2(d_2.e, "POST");
  public static final d_2 GET_METHOD = new d_2(d_2.e, "GET");
  public static final d_2 CONTENT_TYPE_HEADER =
      new d_2(q0_2.i.d(), "application/grpc");
  public static final d_2 TE_HEADER = new d_2("te", "trailers");

  private static List<d_2> appendHeaders(List<d_2> requestHeaders, w0_2 headers) {
    // The result is read as alternating entries: index i is a key and i + 1 its value.
    byte[][] serializedHeaders = l2_2.d(headers);
    for (int i = 0; i < serializedHeaders.length; i += 2) {
      h_2 key = h_2.v(serializedHeaders[i]);
      // Transport-specific headers (e.g. ":method") should not come from metadata.
      if (key.size() != 0 && key.m(0) != ':') {
        h_2 value = h_2.v(serializedHeaders[i + 1]);
        requestHeaders.add(new d_2(key, value));
      }
    }
    return requestHeaders;
  }

  public static List<d_2> createRequestHeaders(
      w0_2 headers,
      String defaultPath,
      String authority,
      String userAgent,
      boolean useGet,
      boolean usePlaintext) {
    // Discard application supplied values of the transport reserved headers.
    l_2.o(headers, "headers");
    l_2.o(defaultPath, "defaultPath");
    l_2.o(authority, "authority");
    // These three calls are made on the caller's own headers object, so they happen before
    // serialization and stay visible to the caller afterwards.
    removeReservedHeaders(headers);
    // Now add GRPC reserved headers (e.g. "content-type")
    List<d_2> requestHeaders = new ArrayList<>(k0_2.a(headers) + 7);
    // usePlaintext picks the "http" scheme entry, otherwise "https"; useGet likewise picks "GET"
    // over "POST".
    if (usePlaintext) {
      requestHeaders.add(HTTP_SCHEME);
    } else {
      requestHeaders.add(HTTPS_SCHEME);
    }
    if (useGet) {
      requestHeaders.add(GET_METHOD);
    } else {
      requestHeaders.add(POST_METHOD);
    }
    requestHeaders.add(new d_2(d_2.h, authority));
    requestHeaders.add(new d_2(d_2.f, defaultPath));
    requestHeaders.add(new d_2(q0_2.k.d(), userAgent));
    requestHeaders.add(CONTENT_TYPE_HEADER);
    requestHeaders.add(TE_HEADER);

    // The fixed entries stay at the front, and the remaining pairs keep the order of the
    // serialized array.
    return appendHeaders(requestHeaders, headers);
  }

  private static void removeReservedHeaders(w0_2 headers) {
    headers.e(q0_2.i);
    headers.e(q0_2.j);
    headers.e(q0_2.k);
  }
}
