package ym.teacher.base;

import android.text.InputFilter;
import android.text.Spanned;

public class Constants {

    /**
     * Drops emoji (pictographic symbols, non-letters beyond the BMP, lone surrogates, joiners,
     * variation selectors, keycaps) from typed or pasted text and keeps the rest.
     */
    public static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            int i = start;
            while (i < end) {
                int cp = Character.codePointAt(source, i);
                int type = Character.getType(cp);
                boolean emoji = (Character.isSupplementaryCodePoint(cp) && !Character.isLetter(cp))
                        || (type == Character.OTHER_SYMBOL && cp >= 0x2190) || type == Character.SURROGATE
                        || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
                if (!emoji) {
                    kept.appendCodePoint(cp);
                }
                i += Character.charCount(cp);
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    };
}
