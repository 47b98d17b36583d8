/*
 * Reads a text animator object. Only its a member is used, which holds a nested object with fc
 * fill color, sc stroke color, sw stroke width and t tracking. Both levels open and close their
 * own objects and skip unknown keys with their values.
 */
package app.lottie.parser;

import java.io.IOException;

import app.animatable.AnimatableColorValue;
import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableTextProperties;
import app.json.JsonReader;
import app.composition.LottieComposition;

public class TransformParser {
  /**
   * The only key read at the outer level is a, at case 0.
   */
  private static final JsonReader.Options TRANSFORM_KEYS = JsonReader.Options.of("a");
  /**
   * Index order gives the case numbers in parseProperties: fc is 0, sc is 1, sw is 2, t is 3.
   */
  private static final JsonReader.Options PROPERTY_KEYS =
      JsonReader.Options.of("fc", "sc", "sw", "t");

  /** Returns empty properties if none are specified. */
  public static AnimatableTextProperties parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    AnimatableTextProperties anim = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(TRANSFORM_KEYS)) {
        case 0:
          anim = parseProperties(reader, composition);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    // Example: an object that is empty, or has only unknown keys, yields properties whose four
    // values are all null.
    if (anim == null) {
      return new AnimatableTextProperties(null, null, null, null);
    }
    return anim;
  }

  /**
   * Colors are read at scale 1, while stroke width and tracking are dp-scaled. Absent keys stay
   * null. If a appears twice, the second object replaces the first.
   */
  private static AnimatableTextProperties parseProperties(
      JsonReader reader, LottieComposition composition) throws IOException {
    AnimatableColorValue fillColor = null;
    AnimatableColorValue strokeColor = null;
    AnimatableFloatValue strokeWidth = null;
    AnimatableFloatValue tracking = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_KEYS)) {
        case 0:
          fillColor = AnimatableValueParsers.parseFloatAnimatable(reader, composition);
          break;
        case 1:
          strokeColor = AnimatableValueParsers.parseFloatAnimatable(reader, composition);
          break;
        case 2:
          strokeWidth = AnimatableValueParsers.parseFloatValue(reader, composition);
          break;
        case 3:
          tracking = AnimatableValueParsers.parseFloatValue(reader, composition);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new AnimatableTextProperties(fillColor, strokeColor, strokeWidth, tracking);
  }
}
