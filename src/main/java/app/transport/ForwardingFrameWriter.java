/*
 * Passes every c_2 call, with its arguments unchanged, to a wrapped c_2 instance, and hands back
 * that instance's result where there is one. Being abstract, it lets a subclass override only the
 * calls it wants to change and inherit forwarding for the rest.
 */
package app.transport;

import ek.e_2;

import java.io.IOException;
import java.util.List;

import t7.l_2;

import ve.a_2;
import ve.c_2;
import ve.d_2;
import ve.i_2;

/** Frame writer that passes every call on to a delegate. */
abstract class ForwardingFrameWriter implements c_2 {
  /**
   * Receives every forwarded call; it is set once in the constructor and never replaced.
   */
  private final c_2 delegate;

  public ForwardingFrameWriter(c_2 delegate) {
    // The value stored is whatever l_2.o returns for the argument, labelled "delegate".
    this.delegate = l_2.o(delegate, "delegate");
  }

  @Override
  public void A(boolean outFinished, int streamId, e_2 source, int byteCount) throws IOException {
    delegate.A(outFinished, streamId, source, byteCount);
  }

  @Override
  public void E0(i_2 settings) throws IOException {
    delegate.E0(settings);
  }

  @Override
  public void X() throws IOException {
    delegate.X();
  }

  @Override
  public void a1(i_2 settings) throws IOException {
    delegate.a1(settings);
  }

  @Override
  public void b(int streamId, long windowSizeIncrement) throws IOException {
    delegate.b(streamId, windowSizeIncrement);
  }

  @Override
  public void c1(int lastGoodStreamId, a_2 errorCode, byte[] debugData) throws IOException {
    delegate.c1(lastGoodStreamId, errorCode, debugData);
  }

  @Override
  public void close() throws IOException {
    // close goes to the delegate too, so closing this wrapper acts on the wrapped writer.
    delegate.close();
  }

  @Override
  public void d(boolean ack, int payload1, int payload2) throws IOException {
    delegate.d(ack, payload1, payload2);
  }

  @Override
  public int d1() {
    // The only forwarding method with a result, which it returns unchanged from the delegate.
    return delegate.d1();
  }

  @Override
  public void e1(boolean outFinished, boolean inFinished,
      int streamId, int associatedStreamId, List<d_2> headerBlock) throws IOException {
    delegate.e1(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
  }

  @Override
  public void flush() throws IOException {
    delegate.flush();
  }

  @Override
  public void q(int streamId, a_2 errorCode) throws IOException {
    delegate.q(streamId, errorCode);
  }
}
