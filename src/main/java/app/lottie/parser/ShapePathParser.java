/*
 * Parses position-like JSON into point animations. parseShapeData handles either a keyframe array
 * or a single point. parseSplitPath reads an object holding k, x and y members. It returns the k
 * path when one is present, and otherwise a split value built from separate x and y float
 * animations.
 */
package app.lottie.parser;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatablePathValue;
import app.animatable.AnimatableSplitPathValue;
import app.animatable.AnimatableValue;
import app.composition.LottieComposition;
import app.json.JsonReader;
import app.utils.Utils;
import app.value.Keyframe;

public class ShapePathParser {
  /**
   * Index order gives the case numbers in parseSplitPath: k is 0, x is 1, y is 2.
   */
  private static final JsonReader.Options VERTEX_KEYS = JsonReader.Options.of("k", "x", "y");

  /**
   * Parses either a keyframe array or a single point into an AnimatablePathValue.
   */
  public static AnimatablePathValue parseShapeData(
      JsonReader reader, LottieComposition composition
  ) throws IOException {
    List<Keyframe<PointF>> keyframes = new ArrayList<>();

    // An array is taken as keyframes. Each keyframe goes through KeyframeParser, and
    // KeyframeListParser.fixKeyframes runs once after the whole array is read. Any other token is
    // read as a single point, dp-scaled and wrapped in one keyframe.
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        keyframes.add(KeyframeParser.parse(reader, composition));
      }
      reader.endArray();
      KeyframeListParser.fixKeyframes(keyframes);
    } else {
      keyframes.add(new Keyframe<>(PointParser.parse(reader, Utils.dpScale())));
    }

    return new AnimatablePathValue(keyframes);
  }

  /**
   * Returns an AnimatablePathValue or an AnimatableSplitPathValue.
   */
  static AnimatableValue<PointF, PointF> parseSplitPath(
      JsonReader reader, LottieComposition composition
  ) throws IOException {
    AnimatablePathValue pathAnimation = null;
    AnimatableFloatValue xAnimation = null;
    AnimatableFloatValue yAnimation = null;

    boolean hasExpression = false;

    reader.beginObject();
    // Loops on peek until END_OBJECT instead of calling hasNext. The object is opened and closed
    // here.
    while (reader.peek() != JsonReader.Token.END_OBJECT) {
      switch (reader.selectName(VERTEX_KEYS)) {
        case 0:
          pathAnimation = parseShapeData(reader, composition);
          break;
        case 1:
          // A string under x is an expression. It is skipped and flagged, and xAnimation stays
          // null.
          if (reader.peek() == JsonReader.Token.STRING) {
            hasExpression = true;
            reader.skipValue();
          } else {
            xAnimation = AnimatableValueParsers.parseFloatValue(reader, composition);
          }
          break;
        case 2:
          if (reader.peek() == JsonReader.Token.STRING) {
            hasExpression = true;
            reader.skipValue();
          } else {
            yAnimation = AnimatableValueParsers.parseFloatValue(reader, composition);
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // Adds one warning per call, however many expression members appeared.
    if (hasExpression) {
      composition.addWarning("Lottie doesn't support expressions.");
    }

    // k wins over x and y. If both forms are present, the split animations that were read are
    // dropped.
    if (pathAnimation != null) {
      return pathAnimation;
    }
    // Reached when k is absent, so either axis may be null. Example: an object with only x, or
    // with a string y, gives an AnimatableSplitPathValue whose y animation is null.
    return new AnimatableSplitPathValue(xAnimation, yAnimation);
  }
}
