/*
 * Reports whether a string parses as a long; null, decimals and overflow fail.
 */
package app.util.number;

public class NumberUtils {


    public static boolean isNumeric(String str){
        try {
            Long.parseLong(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
