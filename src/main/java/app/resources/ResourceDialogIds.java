/*
 * Holds four fixed integer ids as public constants; nothing here changes them.
 */
package app.resources;

public final class ResourceDialogIds {
    public static final int firstId = 2131951933;
    public static final int secondId = 2131951934;
    public static final int thirdId = 2131951935;
    public static final int fourthId = 2131951985;

}
