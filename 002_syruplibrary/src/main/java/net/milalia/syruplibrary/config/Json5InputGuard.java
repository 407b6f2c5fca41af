/*
 * Rewrites JSON5 text before parsing so that any decimal number written with an exponent is
 * replaced by its plain digits. Exponents whose expansion would exceed a length cap are rejected
 * instead. The scanner walks the input once, jumping over quoted strings and comments so that
 * their text is never touched. Hex, binary and octal literals are left alone. Output is built
 * lazily, so unchanged input is returned as the same string.
 */
package net.milalia.syruplibrary.config;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Element;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public final class Json5InputGuard {
    /**
     * Limits the exponent magnitude, the digits-plus-exponent estimate and the final expanded text
     * alike.
     */
    private static final int MAX_EXPANDED_NUMBER_LENGTH = 10000;
    /**
     * After underscores are removed, this accepts forms such as 1e5, 1.5E-3, .5e2 and 1.e2.
     */
    private static final Pattern DECIMAL_EXPONENT = Pattern.compile("[+-]?(?:[0-9]+(?:\\.[0-9]*)?|\\.[0-9]+)[eE][+-]?[0-9]+");
    private static final Json5 JSON5 = new Json5();

    private Json5InputGuard() {
    }

    public static Json5Element parse(String input) {
        return JSON5.parse(expandExponents(input));
    }

    private static String expandExponents(String input) {
        // Stays null until the first rewrite. copiedThrough marks where the next untouched slice
        // of input starts.
        StringBuilder normalized = null;
        int copiedThrough = 0;
        int index = 0;
        while (index < input.length()) {
            char current = input.charAt(index);
            if (current == '\'' || current == '"') {
                index = skipString(input, index, current);
                continue;
            }
            if (current == '/' && index + 1 < input.length()
                    && (input.charAt(index + 1) == '/' || input.charAt(index + 1) == '*')) {
                index = skipComment(input, index);
                continue;
            }
            if (isNumberStart(input, index)) {
                int end = numberEnd(input, index);
                if (hasExponent(input, index, end)) {
                    String number = input.substring(index, end);
                    String expanded = expandNumber(number);
                    if (expanded != null && !expanded.equals(number)) {
                        if (normalized == null) {
                            normalized = new StringBuilder(input.length());
                        }
                        // Copies the untouched text before the number, then the replacement. For
                        // example, 1.5e3 becomes 1500 and -2e-2 becomes -0.02.
                        normalized.append(input, copiedThrough, index).append(expanded);
                        copiedThrough = end;
                    }
                }
                // Numbers without an exponent are still skipped whole, so their inner characters
                // are never rescanned.
                index = end;
                continue;
            }
            index++;
        }
        if (normalized == null) {
            return input;
        }
        return normalized.append(input, copiedThrough, input.length()).toString();
    }

    private static String expandNumber(String number) {
        // An underscore must sit between two digits. So 1_000e3 passes, while 1_e3, _1e3 and 1e3_
        // throw.
        for (int index = 0; index < number.length(); index++) {
            if (number.charAt(index) == '_') {
                if (index == 0 || index + 1 == number.length()
                        || !isDigit(number.charAt(index - 1))
                        || !isDigit(number.charAt(index + 1))) {
                    throw new IllegalArgumentException("Invalid digit separator in decimal exponent number");
                }
            }
        }
        String digits = number.replace("_", "");
        if (!DECIMAL_EXPONENT.matcher(digits).matches()) {
            throw new IllegalArgumentException("Invalid decimal exponent number");
        }
        // The pattern allows just one exponent marker, and the absent case yields -1, so max picks
        // the marker actually present.
        int exponentAt = Math.max(digits.indexOf('e'), digits.indexOf('E'));
        final int exponent;
        try {
            // An exponent beyond int range, such as 1e99999999999, fails here and is reported as
            // too long.
            exponent = Integer.parseInt(digits.substring(exponentAt + 1));
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Decimal exponent expands beyond the supported number length", exception);
        }
        // The long cast keeps Math.abs of Integer.MIN_VALUE positive. For example, 1e10000 gives 7
        // + 10000, over the cap, so it throws, while 1e9990 gives 9996 and passes.
        if (Math.abs((long) exponent) > MAX_EXPANDED_NUMBER_LENGTH
                || digits.length() + Math.abs((long) exponent) > MAX_EXPANDED_NUMBER_LENGTH) {
            throw new IllegalArgumentException("Decimal exponent expands beyond the supported number length");
        }
        String expanded = new BigDecimal(digits).toPlainString();
        // Checks the real result too, since the estimate above ignores the sign and decimal point.
        if (expanded.length() > MAX_EXPANDED_NUMBER_LENGTH) {
            throw new IllegalArgumentException("Decimal exponent expands beyond the supported number length");
        }
        return expanded;
    }

    /**
     * Returns the index just past the closing quote. A backslash skips the next character, so
     * escaped quotes do not end the string. An unterminated string runs to the end of the input.
     */
    private static int skipString(String input, int index, char quote) {
        index++;
        while (index < input.length()) {
            char current = input.charAt(index++);
            if (current == '\\' && index < input.length()) {
                index++;
            } else if (current == quote) {
                break;
            }
        }
        return index;
    }

    /**
     * A line comment stops before the newline, leaving it to the main loop. An unclosed block
     * comment consumes the rest of the input.
     */
    private static int skipComment(String input, int index) {
        if (input.charAt(index + 1) == '/') {
            index += 2;
            while (index < input.length() && input.charAt(index) != '\n' && input.charAt(index) != '\r') {
                index++;
            }
            return index;
        }
        int end = input.indexOf("*/", index + 2);
        return end < 0 ? input.length() : end + 2;
    }

    /**
     * A leading sign counts only if a digit, or a dot followed by a digit, comes next. The check
     * against the preceding code point keeps digits inside unquoted names such as a1e5 from being
     * read as numbers.
     */
    private static boolean isNumberStart(String input, int index) {
        char current = input.charAt(index);
        int start = index;
        if (current == '+' || current == '-') {
            index++;
            if (index == input.length()) {
                return false;
            }
            current = input.charAt(index);
        }
        boolean startsNumber = isDigit(current)
                || current == '.' && index + 1 < input.length() && isDigit(input.charAt(index + 1));
        if (!startsNumber) {
            return false;
        }
        return start == 0 || !isIdentifierPart(input, start);
    }

    private static int numberEnd(String input, int index) {
        if (input.charAt(index) == '+' || input.charAt(index) == '-') {
            index++;
        }
        // After a 0x, 0b or 0o prefix, identifier characters are consumed so that hex digits like
        // E are not read as an exponent.
        if (index + 1 < input.length() && input.charAt(index) == '0' && "xXbBoO".indexOf(input.charAt(index + 1)) >= 0) {
            index += 2;
            while (index < input.length() && isIdentifierPart(input.codePointAt(index))) {
                index += Character.charCount(input.codePointAt(index));
            }
            return index;
        }
        while (index < input.length() && (isDigit(input.charAt(index)) || input.charAt(index) == '_')) {
            index++;
        }
        if (index < input.length() && input.charAt(index) == '.') {
            index++;
            while (index < input.length() && (isDigit(input.charAt(index)) || input.charAt(index) == '_')) {
                index++;
            }
        }
        if (index < input.length() && (input.charAt(index) == 'e' || input.charAt(index) == 'E')) {
            index++;
            if (index < input.length() && (input.charAt(index) == '+' || input.charAt(index) == '-')) {
                index++;
            }
            while (index < input.length() && (isDigit(input.charAt(index)) || input.charAt(index) == '_')) {
                index++;
            }
        }
        return index;
    }

    private static boolean hasExponent(String input, int start, int end) {
        if (input.charAt(start) == '+' || input.charAt(start) == '-') {
            start++;
        }
        // Mirrors the prefix test in numberEnd, so 0x1E reports no exponent even though it
        // contains E.
        if (start + 1 < input.length() && input.charAt(start) == '0' && "xXbBoO".indexOf(input.charAt(start + 1)) >= 0) {
            return false;
        }
        for (int index = start; index < end; index++) {
            if (input.charAt(index) == 'e' || input.charAt(index) == 'E') {
                return true;
            }
        }
        return false;
    }

    private static boolean isDigit(char value) {
        return value >= '0' && value <= '9';
    }

    /**
     * codePointBefore reads a full surrogate pair, so supplementary letters before a digit are
     * recognised.
     */
    private static boolean isIdentifierPart(String input, int index) {
        return isIdentifierPart(input.codePointBefore(index));
    }

    private static boolean isIdentifierPart(int value) {
        int type = Character.getType(value);
        return value == '$' || value == '_' || value == '\\' || value == 0x200C || value == 0x200D
                || Character.isLetterOrDigit(value)
                || type == Character.CONNECTOR_PUNCTUATION
                || type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK;
    }
}
