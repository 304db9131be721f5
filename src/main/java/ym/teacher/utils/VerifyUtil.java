package ym.teacher.utils;

public class VerifyUtil {

    /**
     * True for a mainland mobile number: 11 digits starting with 1. Null and other text give false.
     */
    public static boolean isMobilehone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
