package cn.dralabex.studyhelper.xsapp.util;

public class PhoneFormatter {

    /** An 11-digit number with its middle four digits hidden (138****5678); other text as given. */
    public static String format(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
