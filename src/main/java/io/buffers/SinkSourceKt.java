package io.buffers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static entry points that pass each call on to SinkSourceFactory or BufferFactory, adding no
 * behaviour of their own.
 */
public final class SinkSourceKt {
   /**
    * The mask and marker arguments are passed through unchanged.
    */
   public static Sink appendingFileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      return SinkSourceFactory.appendingFileSink$default(file, append, mask, marker);
   }

   public static final Sink appendingFileSink(File $this$appendingSink, boolean append) throws FileNotFoundException {
      return SinkSourceFactory.appendingFileSink($this$appendingSink, append);
   }

   public static final Sink blackholeSink() {
      return BufferFactory.blackholeSink();
   }

   public static final BufferedSink bufferSink(Sink $this$buffer) {
      return BufferFactory.bufferSink($this$buffer);
   }

   public static final BufferedSource bufferSource(Source $this$buffer) {
      return BufferFactory.bufferSource($this$buffer);
   }

   public static final Sink fileSink(File $this$sink) throws FileNotFoundException {
      return SinkSourceFactory.fileSink($this$sink);
   }

   public static final Source fileSource(File $this$source) throws FileNotFoundException {
      return SinkSourceFactory.fileSource($this$source);
   }

   /**
    * Only forwards the AssertionError; the check itself is done by SinkSourceFactory.
    */
   public static final boolean isAndroidGetsocketError(AssertionError $this$isAndroidGetsocketError) {
      return SinkSourceFactory.isAndroidGetsocketError($this$isAndroidGetsocketError);
   }

   public static final Sink outputStreamSink(OutputStream $this$sink) {
      return SinkSourceFactory.outputStreamSink($this$sink);
   }

   public static final Source inputStreamSource(InputStream $this$source) {
      return SinkSourceFactory.inputStreamSource($this$source);
   }

   /**
    * May throw IOException, for example when the socket's streams cannot be obtained.
    */
   public static final Sink socketSink(Socket $this$sink) throws IOException {
      return SinkSourceFactory.socketSink($this$sink);
   }

   public static final Source socketSource(Socket $this$source) throws IOException {
      return SinkSourceFactory.socketSource($this$source);
   }
}
