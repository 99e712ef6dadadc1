/*
 * Maps a type key to one of three Base64 constants and decodes it to a UTF-8 string.
 * DecodedConstants calls this once per field when it loads.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncodedValues {

    public static String decodeBase64(String base64) {
        // DEFAULT accepts line breaks in the input. Malformed Base64 throws
        // IllegalArgumentException, which is not caught here.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        String decoded = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch path is not
            // reached in practice.
            decoded = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }


    /**
     * Returns the Base64-decoded value stored for the given type.
     */
    public static String decodedValue(String type) {
        String encoded;
        // Keys are matched ignoring case. Any key other than SDK or S2, including QUESTION, gets
        // the third value. A null key throws.
        if (type.equalsIgnoreCase("SDK")) {
            encoded = "aHR0cDovL3RhbGVudGh1Yi5lbXBhc3MubW9iaS9iZWFwaS9pbmRleC5waHAvdjE4L1NESzJfRGF0YQ==";
        } else if (type.equalsIgnoreCase("S2")) {
            encoded = "aHR0cHM6Ly90YWxlbnRodWIuZW1wYXNzLm1vYmkvYmVhcGkvaW5kZXgucGhwL3YzL1MyQXBp";
        } else {
            encoded = "aHR0cHM6Ly90YWxlbnRodWIuZW1wYXNzLm1vYmkvYmVhcGkvdGFvYXBpL2dldEJFUXVlc3Rpb25CbGVuZC5waHA=";
        }
        return decodeBase64(encoded);
    }


}
