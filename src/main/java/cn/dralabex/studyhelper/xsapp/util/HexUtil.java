/*
 * Converts a hex string to bytes two characters at a time, ignoring case. Strings under two
 * characters give an empty array, an odd trailing character is dropped, and a non-hex pair makes
 * Integer.parseInt throw NumberFormatException.
 */
package cn.dralabex.studyhelper.xsapp.util;

public class HexUtil {
    public static byte[] hexToBytes(String hexString) {
        if(hexString == null || hexString.length() < 2){
            return new byte[0];
        }

        hexString = hexString.toLowerCase();
        int length = hexString.length();
        int m = length / 2;
        byte[] hexs = new byte[m];
        for(int i = 0; i < m; i++){
            int n = i * 2;
            int l = Integer.parseInt(hexString.substring(n, n+2), 16);
            hexs[i] = (byte) (l & 0xff);
        }
        return hexs;
    }
}
