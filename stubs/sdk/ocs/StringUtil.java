// Stand-in for the Visual-ARS SDK "ocs" (not served by any registry): string helpers. Its decoder decodes
// nothing: the input comes back unchanged.
package ocs;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String decode(String value) {
        return value;
    }
}
