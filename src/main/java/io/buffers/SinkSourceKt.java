/*
 * Static entry points for building sinks and sources. Each method forwards its arguments
 * unchanged, either to SinkSourceFactory (file, stream and socket sinks and sources, and the
 * socket error check) or to BufferFactory (the blackhole sink and the buffered wrappers), and
 * returns the result as is. Nothing is stored here, so results and thrown exceptions come from
 * those factories.
 */
package io.buffers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class SinkSourceKt {
   /**
    * Passes the extra mask and marker arguments through untouched; SinkSourceFactory decides what
    * they select.
    */
   public static Sink appendingFileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      return SinkSourceFactory.appendingFileSink$default(file, append, mask, marker);
   }

   public static final Sink appendingFileSink(File file, boolean append) throws FileNotFoundException {
      return SinkSourceFactory.appendingFileSink(file, append);
   }

   public static final Sink blackholeSink() {
      return BufferFactory.blackholeSink();
   }

   /**
    * Wraps the given sink in a buffered sink built by BufferFactory; bufferSource does the same
    * for sources.
    */
   public static final BufferedSink bufferSink(Sink sink) {
      return BufferFactory.bufferSink(sink);
   }

   public static final BufferedSource bufferSource(Source source) {
      return BufferFactory.bufferSource(source);
   }

   public static final Sink fileSink(File file) throws FileNotFoundException {
      return SinkSourceFactory.fileSink(file);
   }

   public static final Source fileSource(File file) throws FileNotFoundException {
      return SinkSourceFactory.fileSource(file);
   }

   public static final boolean isAndroidGetsocketError(AssertionError error) {
      return SinkSourceFactory.isAndroidGetsocketError(error);
   }

   public static final Sink outputStreamSink(OutputStream stream) {
      return SinkSourceFactory.outputStreamSink(stream);
   }

   public static final Source inputStreamSource(InputStream stream) {
      return SinkSourceFactory.inputStreamSource(stream);
   }

   public static final Sink socketSink(Socket socket) throws IOException {
      return SinkSourceFactory.socketSink(socket);
   }

   public static final Source socketSource(Socket socket) throws IOException {
      return SinkSourceFactory.socketSource(socket);
   }
}
