/*
 * Adapts PointParser.parse to the ValueParser interface. The private constructor makes INSTANCE
 * the only instance.
 */
package app.lottie.parser;

import android.graphics.PointF;

import java.io.IOException;

import app.json.JsonReader;

public class PointFactory implements ValueParser<PointF> {
  public static final PointFactory INSTANCE = new PointFactory();

  private PointFactory() {
  }

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    return PointParser.parse(reader, scale);
  }
}
