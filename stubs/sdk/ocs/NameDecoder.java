// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): its string decoder. It decodes
// nothing: the input comes back unchanged.
package ocs;

public class NameDecoder {

    public static String decode(String value) {
        return value;
    }
}
