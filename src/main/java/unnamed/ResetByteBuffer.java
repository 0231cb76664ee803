package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import multime.MultiME;

// ResetByteBuffer: a ByteArrayOutputStream whose buffer can be released
// with clear() and replaced with setBuffer(). The toBytes() call gives
// a copy of the written bytes.
public final class ResetByteBuffer extends ByteArrayOutputStream {
  /**
   * Reset to empty by clear().
   */
  public String label = "";

  static {
    MultiME.classLoaded("d");
  }

  public ResetByteBuffer() {
    super();
  }

  public ResetByteBuffer(int size) {
    super(size);
  }

  public final byte[] toBytes() {
    return super.toByteArray();
  }

  public final void clear() {
    try {
      // Closing a ByteArrayOutputStream has no effect on its data; buf is dropped below, so
      // writing after clear() needs setBuffer() first.
      super.close();
    } catch (Exception e) {

    }
    buf = null;
    count = 0;
    label = "";
  }

  public final int length() {
    return super.size();
  }

  public final void setBuffer(byte[] buffer) throws IOException {
    buf = buffer;
    // The whole array counts as written, so toBytes() returns all of it; a null buffer throws
    // NullPointerException here.
    count = buf.length;
  }

  public final void writeByte(byte val) {
    super.write(val);
  }

  // Part of the path up to and including the last '/'
  public static String parentPath(String url) {
    // With no '/', lastIndexOf gives -1 and the result is "".
    return url.substring(0, url.lastIndexOf('/') + 1);
  }

  public static void staticClinitSuperClone() {
    MultiME.classLoaded("d");
  }

  public static void staticSuperCleaningRoutine() {
  }
}
