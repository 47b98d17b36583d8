/*
 * Reads a layer transform JSON object key by key into local animatable values, then builds an
 * AnimatableTransform. Before building it, the isDefault helpers clear anchor point, position,
 * scale, rotation, skew and skew angle when each is null or a static value equal to its resting
 * value. Opacity, start opacity and end opacity are passed on as parsed. Unknown keys are skipped
 * together with their values.
 */
package app.lottie.parser;

import android.graphics.PointF;

import java.io.IOException;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableIntegerValue;
import app.animatable.AnimatablePathValue;
import app.animatable.AnimatableScaleValue;
import app.animatable.AnimatableSplitPathValue;
import app.animatable.AnimatableTransform;
import app.animatable.AnimatableValue;
import app.composition.LottieComposition;
import app.json.JsonReader;
import app.value.Keyframe;

public class LayerParser {
  /**
   * The position of each name in this list is the case number in parseLayer's switch. Reordering
   * or inserting names changes which branch handles each key.
   */
  private static final JsonReader.Options LAYER_KEYS = JsonReader.Options.of(
      "a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
  /**
   * Inside the anchor object only k is read, and every other key there is skipped.
   */
  private static final JsonReader.Options PATH_KEYS = JsonReader.Options.of("k");

  /**
   * Returns true for a missing anchor or a static one whose first keyframe starts at (0, 0).
   */
  private static boolean isDefaultPath(AnimatablePathValue pathAnimatablePathValue) {
    return pathAnimatablePathValue == null || (pathAnimatablePathValue.isStatic() && pathAnimatablePathValue.getKeyframes().get(0).startValue.equals(0f, 0f));
  }

  /**
   * An AnimatableSplitPathValue never counts as default, even if its x and y are zero. Only null,
   * or a static non-split value starting at (0, 0), qualifies.
   */
  private static boolean isDefaultSplitPath(AnimatableValue<PointF, PointF> pathAnimatablePathValue) {
    return pathAnimatablePathValue == null || (!(pathAnimatablePathValue instanceof AnimatableSplitPathValue) && pathAnimatablePathValue.isStatic() && pathAnimatablePathValue.getKeyframes().get(0).startValue.equals(0f, 0f));
  }

  /**
   * Zero counts as the resting value. The unboxing comparison requires the first keyframe's
   * startValue to be non-null.
   */
  private static boolean isDefaultRotation(AnimatableFloatValue value) {
    return value == null || (value.isStatic() && value.getKeyframes().get(0).startValue == 0);
  }

  /**
   * The resting scale is (1, 1), not zero.
   */
  private static boolean isDefaultScale(AnimatableScaleValue value) {
    return value == null || (value.isStatic() && value.getKeyframes().get(0).startValue.isEqualTo(1f, 1f));
  }

  private static boolean isDefaultOpacity(AnimatableFloatValue value) {
    return value == null || (value.isStatic() && value.getKeyframes().get(0).startValue == 0);
  }

  private static boolean isDefaultFloat(AnimatableFloatValue value) {
    return value == null || (value.isStatic() && value.getKeyframes().get(0).startValue == 0);
  }

  public static AnimatableTransform parseLayer(
      JsonReader reader, LottieComposition composition) throws IOException {
    AnimatablePathValue anchorPoint = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableScaleValue scale = null;
    AnimatableFloatValue rotation = null;
    AnimatableFloatValue skew = null;
    AnimatableFloatValue skewAngle = null;
    AnimatableIntegerValue opacity = null;
    AnimatableFloatValue startOpacity = null;
    AnimatableFloatValue endOpacity = null;

    // Opens the object, and closes it at the end, only when it starts at the current token. If the
    // caller has already consumed BEGIN_OBJECT, the loop reads the remaining names, and closing
    // the object is left to the caller.
    boolean first = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    if (first) {
      reader.beginObject();
    }
    while (reader.hasNext()) {
      switch (reader.selectName(LAYER_KEYS)) {
        case 0:
          // The a key holds a nested object whose k member is the anchor path.
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(PATH_KEYS)) {
              case 0:
                anchorPoint = ShapePathParser.parseShapeData(reader, composition);
                break;
              default:
                // Skips the unknown name and then its value, so the reader stops at the next name.
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 1:
          position = ShapePathParser.parseSplitPath(reader, composition);
          break;
        case 2:
          scale = AnimatableValueParsers.parseScaleAnimatable(reader, composition);
          break;
        case 3:
          // There is no break, so rz adds this warning and then falls into case 4, where it is
          // parsed exactly like r.
          composition.addWarning("Lottie doesn't support 3D layers.");
        case 4:
          rotation = AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          // An empty rotation gets one constant keyframe of 0 running from frame 0 to the
          // composition's end frame. If that makes it static, isDefaultRotation below clears it to
          // null.
          if (rotation.getKeyframes().isEmpty()) {
            rotation.getKeyframes().add(new Keyframe<>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
          } else if (rotation.getKeyframes().get(0).startValue == null) {
            rotation.getKeyframes().set(0, new Keyframe<>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
          }
          break;
        case 5:
          // Opacity is read as integers at scale 1, not as dp-scaled floats.
          opacity = AnimatableValueParsers.parseSizeAnimatable(reader, composition);
          break;
        case 6:
          startOpacity =
              AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 7:
          endOpacity = AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 8:
          skew = AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        case 9:
          skewAngle = AnimatableValueParsers.parseFloatValueWithOptions(reader, composition, false);
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    if (first) {
      reader.endObject();
    }

    // Treat empty animations as null.
    if (isDefaultPath(anchorPoint)) {
      anchorPoint = null;
    }
    if (isDefaultSplitPath(position)) {
      position = null;
    }
    if (isDefaultScale(scale)) {
      scale = null;
    }
    if (isDefaultRotation(rotation)) {
      rotation = null;
    }
    if (isDefaultFloat(skew)) {
      skew = null;
    }
    if (isDefaultOpacity(skewAngle)) {
      skewAngle = null;
    }

    // The constructor takes opacity before the start and end opacities and takes skew last. Keep
    // this argument order if fields change.
    return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity,
            startOpacity, endOpacity, skew, skewAngle);
  }
}
