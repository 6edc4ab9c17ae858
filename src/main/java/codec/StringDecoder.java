// The hex strings passed to decode are hidden server addresses. The real addresses stay hidden:
// this class decodes nothing and returns its argument unchanged. The fetch then fails on this
// non-URL and calls back with null.
package codec;

public class StringDecoder {

    /**
     * Hands back the very object it was given, with no check, so null comes back as null.
     */
    public static String decode(String s) {
        return s;
    }
}
