/*
 * Key-bearing transformation returning a Resource from a context, resource and target size.
 */
package option;

import android.content.Context;

import resource.Resource;

public interface ResourceTransformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
