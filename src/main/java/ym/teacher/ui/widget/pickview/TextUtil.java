package ym.teacher.ui.widget.pickview;

public class TextUtil {

    /**
     * True for null and for text that is only blanks, so a blank entry counts as nothing typed.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
