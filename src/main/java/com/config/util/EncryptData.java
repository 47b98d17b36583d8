/*
 * Converts strings to and from Base64 with Android's Base64, using UTF-8 and Base64.DEFAULT unless
 * told otherwise. No key is involved. A null input returns null, and on any exception the input
 * string comes back unchanged, so a caller cannot tell a failed conversion from its input.
 */
package com.config.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncryptData {

    public static String decode(String message) {
        return decode(message, "UTF-8", Base64.DEFAULT);
    }

    public static String encode(String message) {
        return encode(message, "UTF-8", Base64.DEFAULT);
    }

    public static String decode(String message, int options){
        return decode(message, "UTF-8", options);
    }

    public static String encode(String message, int options) {
        return encode(message, "UTF-8", options);
    }

    public static String decode(String message, String encodingFormat, int options){

        // A null message is returned as it is, before any conversion is tried.
        if (message == null)
            return message;

        try {

            byte[] decodedData = Base64.decode(message, options);
            // Example: "aGk=" decodes to "hi"; invalid Base64 throws IllegalArgumentException and
            // the input is returned.
            message = new String(decodedData,encodingFormat);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return message;
    }

    public static String encode(String message, String encodingFormat, int options) {

        if (message == null)
            return message;

        try {

            byte[] data = message.getBytes(encodingFormat);
            // With Base64.DEFAULT the output wraps lines and ends with a newline, so "hi" becomes
            // "aGk=" followed by a newline.
            message = Base64.encodeToString(data, options);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        return message;
    }
}
