/*
 * Decoder contract: handles tests a source under options, and decode turns it into a Resource for
 * a target width and height.
 */
package option;

import resource.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
