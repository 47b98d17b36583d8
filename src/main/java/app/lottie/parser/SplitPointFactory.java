/*
 * Parses one point for path keyframes. Arrays and objects are handed to PointParser, and a bare
 * run of numbers is read directly.
 */
package app.lottie.parser;

import android.graphics.PointF;

import java.io.IOException;

import app.json.JsonReader;

public class SplitPointFactory implements ValueParser<PointF> {
  public static final SplitPointFactory INSTANCE = new SplitPointFactory();

  private SplitPointFactory() {
  }

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();
    if (token == JsonReader.Token.BEGIN_ARRAY) {
      return PointParser.parse(reader, scale);
    } else if (token == JsonReader.Token.BEGIN_OBJECT) {
      return PointParser.parse(reader, scale);
    } else if (token == JsonReader.Token.NUMBER) {
      // The first two numbers are read as x and y, each multiplied by scale. Example: 2, 4 with
      // scale 3 gives (6, 12). Any further values are skipped until the enclosing container ends.
      PointF point = new PointF(
          (float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      // Any token other than an array, object or number throws.
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
