/*
 * Reads the members of one star-or-polygon shape object into a PolystarShape. Points, rotation and
 * both roundedness values keep their raw numbers. Position and both radii are dp-scaled. Missing
 * keys stay null, hidden defaults to false, and unknown keys are skipped.
 */
package app.lottie.parser;

import android.graphics.PointF;

import java.io.IOException;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableValue;
import app.composition.LottieComposition;
import app.json.JsonReader;
import app.shape.PolystarShape;

class ShapeContentParser {
  /**
   * Each name's index matches its case number in the switch, so the order of this list must stay
   * in step with the cases.
   */
  private static final JsonReader.Options CONTENT_KEYS = JsonReader.Options.of(
      "nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd", "d");

  /**
   * Neither opens nor closes the object. The caller handles BEGIN_OBJECT and endObject around this
   * call.
   */
  static PolystarShape parseShapeContent(
      JsonReader reader, LottieComposition composition, int cd) throws IOException {
    // The starting direction comes from cd, but a d key in the object overrides it. Example: cd 3
    // with d 1 ends not reversed, and cd 1 with d 3 ends reversed.
    boolean reversed = cd == 3;
    String name = null;
    PolystarShape.Type type = null;
    AnimatableFloatValue points = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableFloatValue rotation = null;
    AnimatableFloatValue innerRadius = null;
    AnimatableFloatValue outerRadius = null;
    AnimatableFloatValue innerRoundedness = null;
    AnimatableFloatValue outerRoundedness = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(CONTENT_KEYS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The sy number is mapped through PolystarShape.Type.fromValue. If sy is absent, type
          // stays null.
          type = PolystarShape.Type.fromValue(reader.nextInt());
          break;
        case 2:
          // The dpScale false option keeps the point count unscaled.
          points = AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 3:
          position = ShapePathParser.parseSplitPath(reader, composition);
          break;
        case 4:
          rotation = AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 5:
          outerRadius = AnimatableValueParsers.parseFloatValue(reader, composition);
          break;
        case 6:
          outerRoundedness =
              AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 7:
          innerRadius = AnimatableValueParsers.parseFloatValue(reader, composition);
          break;
        case 8:
          innerRoundedness =
              AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        case 10:
          // Only the value 3 means reversed. Any other number clears the flag, even if cd was 3.
          reversed = reader.nextInt() == 3;
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius,
        innerRoundedness, outerRoundedness, hidden, reversed);
  }
}
