/*
 * Int codes 1 and 2 for browser actions, kept in source only.
 */
package letest.ncertbooks.utils.slider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {

    int OPEN_BROWSER_IN_APP = 1;
    int OPEN_BROWSER_CHROME = 2;

}
