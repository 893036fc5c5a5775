package pms.device;

/**
 * 프라이빗푸시 문자열 유틸 클래스
 */
public class StringUtils2 {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the array is null or empty, or when any of its values is empty.
     */
    public static boolean isEmptyArr(String[] strs) {
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }
}
