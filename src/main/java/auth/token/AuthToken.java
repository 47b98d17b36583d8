/*
 * Wraps one token string as a value object; equality, hash code and string form all come from that
 * string through ObjectsHelper.
 */
package auth.token;

import common.ObjectsHelper;

public class AuthToken {

  private String value;

  public AuthToken(String value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test is false for null, so equals(null) returns false before the cast.
    if (!(obj instanceof AuthToken)) {
      return false;
    }
    AuthToken that = (AuthToken) obj;
    return ObjectsHelper.equal(this.value, that.value);
  }

  @Override
  public int hashCode() {
    return ObjectsHelper.hashOf(value);
  }

  @Override
  public String toString() {
    return ObjectsHelper.toStringHelper(this)
        .add("token", value)
        .toString();
  }
}
