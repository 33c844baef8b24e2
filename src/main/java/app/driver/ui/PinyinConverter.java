/*
 * Converts text, one char at a time, into tokens, using a lazily created shared instance whose ICU
 * transliterator turns Han characters into Latin and then plain ASCII. Every input char yields
 * exactly one token holding the char, its class and its output text, so the list is as long as the
 * input's char count.
 */
package app.driver.ui;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens: Chinese characters become their toneless pinyin (type PINYIN), Latin
 * letters and digits stay as they are (LATIN), anything else is kept as UNKNOWN.
 */
public class PinyinConverter {
    public static PinyinConverter instance;
    public final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * Synchronized so that concurrent first callers share one instance and the transliterator is
     * built only once.
     */
    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public ArrayList<Token> convert(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // Both null and "" give an empty list.
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            Token token = new Token();
            token.source = String.valueOf(input.charAt(i));
            // Because the loop works per char, a character outside the Basic Multilingual Plane
            // arrives as two surrogate halves. Each half becomes its own UNKNOWN token.
            if (Character.UnicodeScript.of(input.charAt(i)) == Character.UnicodeScript.HAN) {
                token.type = Token.PINYIN;
                // Latin-ASCII strips the tone marks that Han-Latin produces, so 北 becomes "bei"
                // and then "BEI".
                token.target = transliterator.transliterate(token.source).toUpperCase();
            } else {
                // The pattern must match the whole one-char string as an ASCII letter or digit, so
                // full-width letters and punctuation end up UNKNOWN.
                token.type = token.source.matches("[A-Za-z0-9]") ? Token.LATIN : Token.UNKNOWN;
                token.target = token.source;
            }
            tokens.add(token);
        }
        return tokens;
    }

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;
        public int type;
        public String source;
        public String target;
    }
}
