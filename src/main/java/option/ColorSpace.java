/*
 * Enumerates two color spaces, standard sRGB and Display P3.
 */
package option;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3
}
