/*
 * Contract for writing a value to a file under given options, returning a boolean.
 */
package option;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
