/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.pelvivik.model;

public final class PdfModelDefaults {
}
