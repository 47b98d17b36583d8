/*
 * Single-method contract exposing a string key for an object.
 */
package file.source;

public interface Keyed {

    String getKey();

}
