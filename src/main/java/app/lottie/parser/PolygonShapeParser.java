/*
 * Reads the members of one shape object (nm name, p position, s size, r roundedness, hd hidden)
 * and builds a RectangleShape. Missing keys stay null, hidden defaults to false, and unknown keys
 * are skipped with their values.
 */
package app.lottie.parser;

import android.graphics.PointF;

import java.io.IOException;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableSplitPointValue;
import app.animatable.AnimatableValue;
import app.composition.LottieComposition;
import app.json.JsonReader;
import app.shape.RectangleShape;

class PolygonShapeParser {
  private static final JsonReader.Options POLYGON_KEYS = JsonReader.Options.of(
      "nm", "p", "s", "r", "hd");

  /**
   * Neither opens nor closes the object. The caller must already have consumed BEGIN_OBJECT and
   * must call endObject after this returns.
   */
  static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableSplitPointValue size = null;
    AnimatableFloatValue roundedness = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(POLYGON_KEYS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = ShapePathParser.parseSplitPath(reader, composition);
          break;
        case 2:
          // Size is read as dp-scaled split-point keyframes, and position through
          // ShapePathParser.parseSplitPath.
          size = AnimatableValueParsers.parsePathKeyframes(reader, composition);
          break;
        case 3:
          // Roundedness is dp-scaled through parseFloatValue.
          roundedness = AnimatableValueParsers.parseFloatValue(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    return new RectangleShape(name, position, size, roundedness, hidden);
  }
}
