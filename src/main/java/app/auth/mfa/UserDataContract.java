/*
 * Joins ProviderContract and UserContract into one type without adding members.
 */
package app.auth.mfa;

public interface UserDataContract extends ProviderContract, UserContract {
}
