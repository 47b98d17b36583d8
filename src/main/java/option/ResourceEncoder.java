/*
 * File encoder for resources that also picks an EncodeStrategy from options.
 */
package option;

import resource.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
    EncodeStrategy getEncoder(Options options);
}
