/*
 * Gives out HelperBuilder instances by calling HelperClass.Builder().
 */
package app.helper;

import com.helper.base.HelperClass;

public final class HelperProvider {

    public static HelperBuilder builder(){
        return HelperClass.Builder();
    }
}
