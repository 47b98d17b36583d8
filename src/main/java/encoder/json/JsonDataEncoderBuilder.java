package encoder.json;

import a9.a_2;
import a9.c_2;
import a9.e_2;
import a9.f_2;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds an encoder that writes objects as JSON, using the object and value encoders
 * registered for their types.
 */
public final class JsonDataEncoderBuilder implements b9.b_2<JsonDataEncoderBuilder> {
	/**
	 * Fallback for any type with no registered encoder. It always throws, naming the type's
	 * canonical class name.
	 */
	private static final c_2<Object> defaultEncoder = (obj, ctx) -> {
		throw new EncodingException(
				"Couldn't find encoder for type " + obj.getClass().getCanonicalName());
	};
  private static final e_2<String> stringEncoder = (value, ctx) -> ctx.d(value);
  private static final e_2<Boolean> booleanEncoder = (value, ctx) -> ctx.f(value);
  private static final DateEncoder dateEncoder = new DateEncoder();

  /**
   * A class is in at most one of these two maps, because each register method removes the class
   * from the other map.
   */
  private final Map<Class<?>, c_2<?>> objectEncoders;
  private final Map<Class<?>, e_2<?>> valueEncoders;
  private c_2<Object> fallbackEncoder = defaultEncoder;
  private boolean ignoreNullValues;

  public JsonDataEncoderBuilder() {
    objectEncoders = new HashMap<>();
    valueEncoders = new HashMap<>();
    ignoreNullValues = false;

    // Strings, booleans and dates get value encoders by default. Registering an object encoder for
    // one of these classes replaces the default.
    registerValueEncoder(String.class, stringEncoder);
    registerValueEncoder(Boolean.class, booleanEncoder);
    registerValueEncoder(Date.class, dateEncoder);
  }

  /**
   * Creates an encoder that writes objects as JSON with the encoders registered on this builder.
   */
  public a_2 build() {
    return new a_2() {
      @Override
      public void a(Object obj, Writer writer) throws IOException {
        // A new writer is created for every call, so no writer state carries over from one encoded
        // object to the next.
        JsonWriter jsonEncoder =
            new JsonWriter(
                writer,
                objectEncoders,
                valueEncoders,
                fallbackEncoder,
                ignoreNullValues);
        jsonEncoder.writeValue(obj, false);
        // finish runs only after the single top-level value has been written.
        jsonEncoder.finish();
      }

      @Override
      public String b(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
          a(obj, stringWriter);
        } catch (IOException ignored) {

        }
        return stringWriter.toString();
      }


    };
  }

  /**
   * Allows calling a configurator to configure this builder.
   *
   * @param configurator the configurator to call.
   * @return this builder.
   */
  public JsonDataEncoderBuilder configure(b9.a_2 configurator) {
    configurator.a(this);
    return this;
  }

  /**
   * Sets the flag for null values that is passed to the JSON writer; false by default.
   *
   * @return this builder.
   */
  public JsonDataEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
    this.ignoreNullValues = ignoreNullValues;
    return this;
  }

  /** Registers an object encoder for T, replacing any value encoder registered for it. */
  @Override
  public <T> JsonDataEncoderBuilder a(
      Class<T> clazz, c_2<? super T> encoder) {
    objectEncoders.put(clazz, encoder);
    valueEncoders.remove(clazz);
    return this;
  }

  /** Registers a value encoder for T, replacing any object encoder registered for it. */
  public <T> JsonDataEncoderBuilder registerValueEncoder(
      Class<T> clazz, e_2<? super T> encoder) {
    valueEncoders.put(clazz, encoder);
    objectEncoders.remove(clazz);
    return this;
  }
  /**
   * Writes dates in UTC with millisecond precision and a literal Z, e.g. epoch 0 becomes
   * "1970-01-01T00:00:00.000Z".
   */
  private static final class DateEncoder implements e_2<Date> {
    private static final DateFormat isoFormat;

    static {
      // Locale.US keeps the digits and separators the same whatever the device locale is.
      isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // Without UTC the pattern would print local time but still append the literal Z.
      isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void a(Date date, f_2 ctx) throws IOException {
      ctx.d(isoFormat.format(date));
    }
  }
}
