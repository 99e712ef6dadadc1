/*
 * Decodes service strings from EncodedValues into static fields once, when the class loads.
 */
package app.util;

public class DecodedConstants {

    public static final String s2Value = EncodedValues.decodedValue("S2");

    public static final String questionValue = EncodedValues.decodedValue("QUESTION");

    public static final String sdkValue = EncodedValues.decodedValue("SDK");

    /**
     * Each call decodes again, so these fields hold separate but equal String instances.
     */
    public static final String sdkValueSecond = EncodedValues.decodedValue("SDK");

    public static final String sdkValueThird = EncodedValues.decodedValue("SDK");

    static {
        // Result is not used.
        EncodedValues.decodedValue("SDK");
    }
}
