/*
 * Turns a JSON keyframe property into a typed animatable value. Each method picks a ValueParser
 * and a scale, hands them to KeyframeListParser.parseKeyframes, and wraps the returned keyframe
 * list in the matching animatable type. Values measured in screen units get Utils.dpScale() as
 * their scale, and the rest get 1. Only parsePathKeyframes passes true as the last argument to
 * KeyframeListParser; every other path passes false.
 */
package app.lottie.parser;

import java.io.IOException;
import java.util.List;

import app.animatable.AnimatableColorValue;
import app.animatable.AnimatableDimensionValue;
import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableIntegerValue;
import app.animatable.AnimatableMultipliedIntegerValue;
import app.animatable.AnimatableScalarValue;
import app.animatable.AnimatableScaleValue;
import app.animatable.AnimatableSplitPointValue;
import app.composition.LottieComposition;
import app.json.JsonReader;
import app.utils.Utils;
import app.value.Keyframe;

public class AnimatableValueParsers {
  /**
   * The caller chooses the scale that is handed on to the value parser for each keyframe value.
   * The argument order here differs from KeyframeListParser's, where composition comes before
   * scale.
   */
  private static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader,
                                                      float scale,
                                                      LottieComposition composition,
                                                      ValueParser<T> valueParser) throws IOException {
    return KeyframeListParser.parseKeyframes(reader, composition, scale, valueParser, false);
  }

  /**
   * Uses a fixed scale of 1, so values reach the parser with no dp conversion.
   */
  private static <T> List<Keyframe<T>> parseDefaultKeyframes(JsonReader reader,
                                                             LottieComposition composition,
                                                             ValueParser<T> valueParser) throws IOException {
    return KeyframeListParser.parseKeyframes(reader, composition, 1, valueParser, false);
  }

  /**
   * Uses ColorParser at scale 1 and wraps the result as an AnimatableColorValue. TransformParser
   * calls it for the fc and sc keys.
   */
  static AnimatableColorValue parseFloatAnimatable(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableColorValue(
        parseDefaultKeyframes(reader, composition, ColorParser.INSTANCE));
  }

  static AnimatableScalarValue parseScalarAnimatable(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableScalarValue(
        parseDefaultKeyframes(reader, composition, ScalarParser.INSTANCE));
  }

  /**
   * Defaults to dp scaling. Callers such as LayerParser's rotation and skew, and
   * ShapeContentParser's points and roundedness, call parseFloatValueWithOptions with false
   * instead.
   */
  public static AnimatableFloatValue parseFloatValue(
      JsonReader reader, LottieComposition composition) throws IOException {
    return parseFloatValueWithOptions(reader, composition, true);
  }

  /**
   * With dpScale false the scale is 1, and with true it is Utils.dpScale(). Either way, the scale
   * reaches FloatParser.INSTANCE through KeyframeListParser.
   */
  public static AnimatableFloatValue parseFloatValueWithOptions(
      JsonReader reader, LottieComposition composition,
      boolean dpScale) throws IOException {
    return new AnimatableFloatValue(
        parseKeyframes(reader, dpScale ? Utils.dpScale() : 1, composition, FloatParser.INSTANCE));
  }

  /**
   * The int dpScale goes into the MultiplierIntegerParser constructor, and the keyframe scale
   * itself stays 1. A new parser instance is built on each call.
   */
  static AnimatableMultipliedIntegerValue parseIntegerAnimatable(
      JsonReader reader,
      LottieComposition composition,
      int dpScale
  ) throws IOException {
    return new AnimatableMultipliedIntegerValue(parseDefaultKeyframes(reader, composition,
        new MultiplierIntegerParser(dpScale)));
  }

  /**
   * LayerParser uses this for its o key. SizeParser reads at scale 1.
   */
  static AnimatableIntegerValue parseSizeAnimatable(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableIntegerValue(parseDefaultKeyframes(reader, composition, SizeParser.INSTANCE));
  }

  /**
   * This can either be simple points or bezier curves.
   */
  static AnimatableSplitPointValue parsePathKeyframes(
      JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableSplitPointValue(KeyframeListParser.parseKeyframes(
            reader, composition, Utils.dpScale(), SplitPointFactory.INSTANCE, true));
  }

  /**
   * Uses ScaleXYParser at scale 1. LayerParser later treats a static result equal to (1, 1) as the
   * default.
   */
  static AnimatableScaleValue parseScaleAnimatable(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableScaleValue(parseDefaultKeyframes(reader, composition, ScaleXYParser.INSTANCE));
  }

  /**
   * Dimension keyframes are dp-scaled through the shared parseKeyframes helper.
   */
  static AnimatableDimensionValue parseDimensionAnimatable(JsonReader reader, LottieComposition composition)
          throws IOException {
    return new AnimatableDimensionValue(parseKeyframes(
            reader, Utils.dpScale(), composition, DimensionParser.INSTANCE));
  }
}
