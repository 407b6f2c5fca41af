/*
 * Turns SNBT text into a SyrupCompound and turns a SyrupCompound back into text. Parsing creates
 * one Reader per call. The Reader is a recursive-descent parser: a single cursor moves through the
 * string, and a depth counter rises on entering each compound or list and falls on leaving it.
 * value() chooses what to read from the next character: a compound, a bracketed list or array, a
 * quoted string, or a bare token. A bare token then becomes a boolean byte, a number or a string
 * according to the NUMBER pattern. Writing builds one StringBuilder and recurses through writeTag
 * by tag type, passing the nesting depth down so that pretty output can indent each level.
 */
package net.milalia.syruplibrary.api.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String NBT (SNBT): parsing and writing of the text form of the
 * {@link SyrupTag} model.
 *
 * <p>Parsing accepts compounds, lists, typed arrays ({@code [B;...]},
 * {@code [I;...]}, {@code [L;...]}), bare and quoted strings, the {@code b},
 * {@code s}, {@code l}, {@code f} and {@code d} number suffixes, and the
 * {@code true}/{@code false} byte shorthand. Without a suffix a whole-number
 * literal parses to an int, and one with a fraction or exponent to a double.
 * Duplicate keys are rejected.</p>
 *
 * <p>Lists must be homogeneous: a list whose elements differ in kind is
 * rejected when parsed.</p>
 *
 * <p>Writing is compact ({@code {a:1,b:"two"}}) or pretty multi-line with
 * two-space indentation, compounds in their entry order. Keys are written bare
 * whenever they contain only letters, digits, {@code .}, {@code _}, {@code +}
 * and {@code -}, otherwise quoted. Strings are always written in double quotes,
 * with backslashes and double quotes escaped.</p>
 */
public final class SyrupSnbt {

    /** Matches the number grammar shared by bare values and array elements: a signed mantissa plus an optional kind suffix. */
    private static final Pattern NUMBER = Pattern.compile("([+-]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][+-]?\\d+)?)([bBsSlLfFdD]?)");

    /** Keys matching this pattern are written bare, everything else quoted. */
    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * Maximum allowed nesting depth of compounds and lists. {@link #parse}
     * rejects anything deeper with an {@link IllegalArgumentException}.
     */
    private static final int MAX_DEPTH = 512;

    /**
     * Has no instances; the class is used only through its static methods.
     */
    private SyrupSnbt() {
    }

    // -- entry points ------------------------------------------------------

    /**
     * Parses a whole SNBT document. The document must be a compound.
     *
     * @throws IllegalArgumentException on any syntax error, a non-compound
     *                                  document, deeper than 512 levels of
     *                                  nesting, or trailing text, naming the
     *                                  offending position
     */
    public static SyrupCompound parse(String text) {
        // Each call gets a fresh Reader, so cursor and depth state is never shared between parses.
        // A null text fails with NullPointerException rather than IllegalArgumentException.
        return new Reader(Objects.requireNonNull(text, "text")).document();
    }

    /**
     * Writes a compound as SNBT: compact on one line, or pretty with one
     * entry per line and two-space indentation.
     */
    public static String write(SyrupCompound compound, boolean pretty) {
        StringBuilder out = new StringBuilder();
        // Starting at depth 0 puts top-level entries two spaces in when pretty.
        writeCompound(out, Objects.requireNonNull(compound, "compound"), pretty, 0);
        return out.toString();
    }

    // -- writing -----------------------------------------------------------

    private static void writeTag(StringBuilder out, SyrupTag tag, boolean pretty, int depth) {
        // Pattern matching picks the writer by tag type. A null tag matches none of the branches
        // and falls to the final exception.
        if (tag instanceof SyrupCompound compound) {
            writeCompound(out, compound, pretty, depth);
        } else if (tag instanceof SyrupList list) {
            writeList(out, list, pretty, depth);
        } else if (tag instanceof SyrupString string) {
            writeQuoted(out, string.value());
        } else if (tag instanceof SyrupNumber number) {
            writeNumber(out, number);
        } else if (tag instanceof SyrupArray array) {
            writeArray(out, array);
        } else {
            throw new IllegalArgumentException("Unsupported tag type");
        }
    }

    private static void writeCompound(StringBuilder out, SyrupCompound compound, boolean pretty, int depth) {
        out.append('{');
        boolean first = true;
        for (Map.Entry<String, SyrupTag> entry : compound.entries().entrySet()) {
            // The comma goes before each entry except the first, and indent() then starts a new
            // line, so pretty {a:1,b:2} at depth 0 becomes "{\n  a: 1,\n  b: 2\n}".
            if (!first) {
                out.append(',');
            }
            first = false;
            if (pretty) {
                indent(out, depth + 1);
            }
            writeKey(out, entry.getKey());
            out.append(pretty ? ": " : ":");
            writeTag(out, entry.getValue(), pretty, depth + 1);
        }
        // An empty compound stays "{}" even when pretty, because no newline is added if no entry
        // was written.
        if (pretty && !first) {
            indent(out, depth);
        }
        out.append('}');
    }

    private static void writeList(StringBuilder out, SyrupList list, boolean pretty, int depth) {
        out.append('[');
        boolean first = true;
        for (SyrupTag element : list.elements()) {
            // The same comma and indent scheme as writeCompound, but elements have no keys.
            if (!first) {
                out.append(',');
            }
            first = false;
            if (pretty) {
                indent(out, depth + 1);
            }
            writeTag(out, element, pretty, depth + 1);
        }
        if (pretty && !first) {
            indent(out, depth);
        }
        out.append(']');
    }

    private static void writeNumber(StringBuilder out, SyrupNumber number) {
        switch (number.kind()) {
            // These suffixes are the ones number() reads back. An unsuffixed whole number parses
            // as an int, so each integer kind keeps its kind on a round trip.
            case BYTE -> out.append(number.longValue()).append('b');
            case SHORT -> out.append(number.longValue()).append('s');
            case INT -> out.append(number.longValue());
            case LONG -> out.append(number.longValue()).append('L');
            case FLOAT -> {
                // Narrowing to float lets Float.toString print the float's shortest digits, so 0.1
                // writes as 0.1f. Exponent output such as 1.0E10f still matches NUMBER when read
                // back.
                float value = (float) number.doubleValue();
                // The parser would read NaN or Infinity followed by a suffix as a bare string, so
                // non-finite values are refused here instead.
                if (!Float.isFinite(value)) {
                    throw new IllegalArgumentException("SNBT cannot write NaN or infinity");
                }
                out.append(value).append('f');
            }
            case DOUBLE -> {
                double value = number.doubleValue();
                if (!Double.isFinite(value)) {
                    throw new IllegalArgumentException("SNBT cannot write NaN or infinity");
                }
                out.append(value).append('d');
            }
        }
    }

    private static void writeArray(StringBuilder out, SyrupArray array) {
        char code = switch (array.kind()) {
            case BYTE -> 'B';
            case INT -> 'I';
            case LONG -> 'L';
        };
        String suffix = switch (array.kind()) {
            case BYTE -> "b";
            case INT -> "";
            case LONG -> "L";
        };
        out.append('[').append(code).append(';');
        // All elements arrive widened to long, so one loop serves every kind; a byte array of 1
        // and -2 writes as [B;1b,-2b].
        long[] values = array.longValues();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                out.append(',');
            }
            out.append(values[i]).append(suffix);
        }
        out.append(']');
    }

    private static void writeKey(StringBuilder out, String key) {
        // A bare key uses the same alphabet as isBare, so it reads back as the same token. An
        // empty key is written as "" and a key like a b as "a b" in quotes.
        if (!key.isEmpty() && PLAIN_KEY.matcher(key).matches()) {
            out.append(key);
        } else {
            writeQuoted(out, key);
        }
    }

    /** Always double-quotes, escaping backslashes and double quotes. */
    private static void writeQuoted(StringBuilder out, String value) {
        out.append('"');
        // Only backslash and double quote are escaped. Other characters such as newlines go out
        // raw, and quoted() takes them back verbatim because it stops only at the closing quote.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"') {
                out.append('\\');
            }
            out.append(c);
        }
        out.append('"');
    }

    private static void indent(StringBuilder out, int depth) {
        // A newline, then two spaces per level; depth 2 gives a newline followed by four spaces.
        out.append('\n');
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
    }

    // -- reader ------------------------------------------------------------

    private static final class Reader {

        /**
         * The whole input; every position in error messages is a zero-based index into it.
         */
        private final String text;
        /**
         * Index of the next unread character.
         */
        private int pos;
        /**
         * Number of compounds and lists currently open, checked against MAX_DEPTH by enter().
         */
        private int depth;

        Reader(String text) {
            this.text = text;
        }

        SyrupCompound document() {
            // Whitespace is allowed before and after the root. For "{a:1} x", the compound ends at
            // index 5 and skipping whitespace stops at the x, giving "Unexpected text after the
            // compound at position 6".
            skipWhitespace();
            if (peek() != '{') {
                throw error("Expected '{' at the start of the text");
            }
            SyrupCompound root = compound();
            skipWhitespace();
            if (pos != text.length()) {
                throw error("Unexpected text after the compound");
            }
            return root;
        }

        private SyrupCompound compound() {
            // Precondition: pos is on the '{' the caller peeked. Depth is raised before consuming
            // it, and each successful return lowers it again.
            enter();
            pos++;
            SyrupCompound result = new SyrupCompound();
            skipWhitespace();
            if (peek() == '}') {
                pos++;
                depth--;
                return result;
            }
            while (true) {
                skipWhitespace();
                int keyStart = pos;
                String key = key();
                // The error points at the first character of the repeated key, not at its value.
                if (result.contains(key)) {
                    throw errorAt("Duplicate key \"" + key + "\"", keyStart);
                }
                skipWhitespace();
                // A missing colon such as {a 1} fails here, because the bare key stops at the
                // space.
                expect(':');
                skipWhitespace();
                result.put(key, value());
                skipWhitespace();
                // A trailing comma such as {a:1,} loops back, finds an empty key at '}', and fails
                // with "Expected a key".
                int c = peek();
                if (c == ',') {
                    pos++;
                    continue;
                }
                if (c == '}') {
                    pos++;
                    depth--;
                    return result;
                }
                throw error("Expected ',' or '}'");
            }
        }

        private SyrupList list() {
            enter();
            pos++;
            SyrupList result = new SyrupList();
            skipWhitespace();
            if (peek() == ']') {
                pos++;
                depth--;
                return result;
            }
            while (true) {
                skipWhitespace();
                int start = pos;
                SyrupTag element = value();
                // The first element is always accepted. Each later element must report the same
                // typeId as the list, otherwise the error points at that element's start.
                if (result.size() > 0 && element.typeId() != result.elementTypeId()) {
                    throw errorAt("List element kind does not match the other elements", start);
                }
                result.add(element);
                skipWhitespace();
                int c = peek();
                if (c == ',') {
                    pos++;
                    continue;
                }
                if (c == ']') {
                    pos++;
                    depth--;
                    return result;
                }
                throw error("Expected ',' or ']'");
            }
        }

        /** A '[' followed by B, I or L and a ';' starts a typed array; anything else is a list of values. */
        private SyrupTag bracketed() {
            // The bounds check comes before charAt. [I;1] is an array, while [B] is a list holding
            // the bare string B. The letter test is case-sensitive, so [b;1] is read as a list and
            // fails at the ';'.
            boolean typedArray = pos + 2 < text.length() && text.charAt(pos + 2) == ';' && "BIL".indexOf(text.charAt(pos + 1)) >= 0;
            return typedArray ? array() : list();
        }

        private SyrupArray array() {
            // Arrays hold only flat numbers, so depth is not raised here. The three characters
            // "[X;" are skipped together.
            char kind = text.charAt(pos + 1);
            pos += 3;
            // arrayElement range-checks each value for the kind, so the byteValue and intValue
            // narrowing below never truncates.
            List<Long> values = new ArrayList<>();
            skipWhitespace();
            if (peek() == ']') {
                pos++;
            } else {
                while (true) {
                    skipWhitespace();
                    int start = pos;
                    String token = bareToken();
                    // A quoted or nested element, or an empty slot as in [I;,], yields an empty
                    // token here. [I;] itself is a valid empty array.
                    if (token.isEmpty()) {
                        throw error("Expected an array element");
                    }
                    values.add(arrayElement(token, start, kind));
                    skipWhitespace();
                    int c = peek();
                    if (c == ',') {
                        pos++;
                        continue;
                    }
                    if (c == ']') {
                        pos++;
                        break;
                    }
                    throw error("Expected ',' or ']'");
                }
            }
            int size = values.size();
            if (kind == 'B') {
                byte[] bytes = new byte[size];
                for (int i = 0; i < size; i++) {
                    bytes[i] = values.get(i).byteValue();
                }
                return SyrupArray.ofBytes(bytes);
            }
            if (kind == 'I') {
                int[] ints = new int[size];
                for (int i = 0; i < size; i++) {
                    ints[i] = values.get(i).intValue();
                }
                return SyrupArray.ofInts(ints);
            }
            long[] longs = new long[size];
            for (int i = 0; i < size; i++) {
                longs[i] = values.get(i);
            }
            return SyrupArray.ofLongs(longs);
        }

        private long arrayElement(String token, int start, char kind) {
            Matcher m = NUMBER.matcher(token);
            // In [B;…] both 5b and 5 are accepted but 5L is not. In [I;…] any suffix is rejected.
            // Suffixes s, f and d never fit an array.
            if (!m.matches()) {
                throw errorAt("Malformed array element \"" + token + "\"", start);
            }
            String mantissa = m.group(1);
            String suffix = m.group(2).toLowerCase(Locale.ROOT);
            // Whole-valued exponent forms such as 1e3 also count as floating and are rejected.
            if (isFloating(mantissa)) {
                throw errorAt("Array elements must be integers", start);
            }
            String expected = kind == 'B' ? "b" : kind == 'L' ? "l" : "";
            if (!suffix.isEmpty() && !suffix.equals(expected)) {
                throw errorAt("Suffix \"" + suffix + "\" does not match the array kind", start);
            }
            try {
                // Long.parseLong accepts a leading '+'. A mantissa too large for a long throws,
                // and that is reported with the same "Number out of range" message as a per-kind
                // bound; for example 200 in a byte array fails the bound check.
                long value = Long.parseLong(mantissa);
                long min = kind == 'B' ? Byte.MIN_VALUE : kind == 'I' ? Integer.MIN_VALUE : Long.MIN_VALUE;
                long max = kind == 'B' ? Byte.MAX_VALUE : kind == 'I' ? Integer.MAX_VALUE : Long.MAX_VALUE;
                if (value < min || value > max) {
                    throw errorAt("Number out of range", start);
                }
                return value;
            } catch (NumberFormatException exception) {
                throw errorAt("Number out of range", start);
            }
        }

        private SyrupTag value() {
            int c = peek();
            // peek() signals end of input with -1, so text ending right after a ':' or ',' fails
            // here.
            if (c == -1) {
                throw error("Expected a value");
            }
            if (c == '{') {
                return compound();
            }
            if (c == '[') {
                return bracketed();
            }
            // Either quote character opens a string, and a quoted value is always a string, so
            // "true" or "12" in quotes stays text.
            if (c == '"' || c == '\'') {
                return SyrupString.of(quoted());
            }
            return bare();
        }

        /** A bare token is either a boolean/number literal or a bare string. */
        private SyrupTag bare() {
            int start = pos;
            String token = bareToken();
            if (token.isEmpty()) {
                throw error("Expected a value");
            }
            // The comparison ignores case, so TRUE and False also become bytes 1 and 0.
            if (token.equalsIgnoreCase("true")) {
                return SyrupNumber.ofByte((byte) 1);
            }
            if (token.equalsIgnoreCase("false")) {
                return SyrupNumber.ofByte((byte) 0);
            }
            // Tokens that are not number-shaped, such as abc, 1-2, + or 1.5b, fall through to
            // become bare strings.
            if (isNumberForm(token)) {
                return number(token, start);
            }
            return SyrupString.of(token);
        }

        private SyrupNumber number(String token, int start) {
            Matcher m = NUMBER.matcher(token);
            // matches() must run to populate the groups, even though its result is already known.
            m.matches(); // isNumberForm already guaranteed the shape
            String mantissa = m.group(1);
            String suffix = m.group(2).toLowerCase(Locale.ROOT);
            if (suffix.equals("f")) {
                // A mantissa always has digits, so NaN cannot arise; 1e40f overflows to infinity
                // and is rejected.
                float value = Float.parseFloat(mantissa);
                if (!Float.isFinite(value)) {
                    throw errorAt("Number out of range", start);
                }
                return SyrupNumber.ofFloat(value);
            }
            // && binds tighter than ||, so this is a d suffix, or no suffix with a fraction or
            // exponent: 1.5 and 2d become doubles, and 1e400 fails as infinite.
            if (suffix.equals("d") || suffix.isEmpty() && isFloating(mantissa)) {
                double value = Double.parseDouble(mantissa);
                if (!Double.isFinite(value)) {
                    throw errorAt("Number out of range", start);
                }
                return SyrupNumber.ofDouble(value);
            }
            // Only integer mantissas reach this point: isNumberForm already turned 1.5b or 1.5L
            // into strings.
            long value;
            try {
                value = Long.parseLong(mantissa);
            } catch (NumberFormatException exception) {
                throw errorAt("Number out of range", start);
            }
            // The default branch handles only the empty suffix, since f and d returned above. 128b
            // and 3000000000 are out of range, while -128b and 3000000000L are accepted.
            return switch (suffix) {
                case "b" -> {
                    checkRange(value, Byte.MIN_VALUE, Byte.MAX_VALUE, start);
                    yield SyrupNumber.ofByte((byte) value);
                }
                case "s" -> {
                    checkRange(value, Short.MIN_VALUE, Short.MAX_VALUE, start);
                    yield SyrupNumber.ofShort((short) value);
                }
                case "l" -> SyrupNumber.ofLong(value);
                default -> {
                    checkRange(value, Integer.MIN_VALUE, Integer.MAX_VALUE, start);
                    yield SyrupNumber.ofInt((int) value);
                }
            };
        }

        private void checkRange(long value, long min, long max, int start) {
            if (value < min || value > max) {
                throw errorAt("Number out of range", start);
            }
        }

        private String key() {
            // A quoted key may be empty or contain any characters. A bare key is never read as a
            // number, so 1 stays the key "1".
            if (peek() == '"' || peek() == '\'') {
                return quoted();
            }
            String token = bareToken();
            if (token.isEmpty()) {
                throw error("Expected a key");
            }
            return token;
        }

        private String quoted() {
            int start = pos;
            // Precondition: pos is on the opening quote. The same character must close the string,
            // so the other quote character is literal inside it.
            char quote = text.charAt(pos);
            pos++;
            StringBuilder out = new StringBuilder();
            while (true) {
                if (pos >= text.length()) {
                    // An unterminated string is reported at its opening quote, while escape errors
                    // are reported at the backslash.
                    throw errorAt("Unterminated string", start);
                }
                char c = text.charAt(pos);
                if (c == quote) {
                    pos++;
                    return out.toString();
                }
                if (c == '\\') {
                    if (pos + 1 >= text.length()) {
                        throw error("Unterminated escape sequence");
                    }
                    char escaped = text.charAt(pos + 1);
                    // Only \\, \" and \' are escapes: 'it\'s' gives it's, and \n fails as invalid.
                    if (escaped == '\\' || escaped == '"' || escaped == '\'') {
                        out.append(escaped);
                        pos += 2;
                        continue;
                    }
                    throw error("Invalid escape sequence");
                }
                out.append(c);
                pos++;
            }
        }

        /**
         * Reads the longest run of bare characters and may return an empty string; each caller
         * decides whether empty is an error.
         */
        private String bareToken() {
            int start = pos;
            while (pos < text.length() && isBare(text.charAt(pos))) {
                pos++;
            }
            return text.substring(start, pos);
        }

        private void enter() {
            // The root compound counts as level 1, so the 513th nested compound or list fails.
            if (++depth > MAX_DEPTH) {
                throw error("Nesting is deeper than " + MAX_DEPTH + " levels");
            }
        }

        private void expect(char expected) {
            if (peek() != expected) {
                throw error("Expected '" + expected + "'");
            }
            pos++;
        }

        /** The next character, or {@code -1} at the end. */
        private int peek() {
            // Returning int lets -1 differ from every char value.
            return pos < text.length() ? text.charAt(pos) : -1;
        }

        private void skipWhitespace() {
            // Character.isWhitespace covers spaces, tabs and line breaks.
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private IllegalArgumentException error(String message) {
            return errorAt(message, pos);
        }

        private static IllegalArgumentException errorAt(String message, int position) {
            // Every parse failure ends with " at position N", where N is a zero-based character
            // index.
            return new IllegalArgumentException(message + " at position " + position);
        }

        /** The alphabet of a bare token: everything else ends it. */
        private static boolean isBare(char c) {
            // The same alphabet as PLAIN_KEY, so a key written bare always reads back whole.
            return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9'
                    || c == '.' || c == '_' || c == '+' || c == '-';
        }

        /** A token is number-shaped when it matches the number grammar and an integer suffix only follows an integer mantissa; anything else is a bare string. */
        private static boolean isNumberForm(String token) {
            // 12, .5, 5., 1.5f and 7L are number-shaped, but 1.5L, e5 and a lone + are not.
            Matcher m = NUMBER.matcher(token);
            if (!m.matches()) {
                return false;
            }
            String suffix = m.group(2).toLowerCase(Locale.ROOT);
            return suffix.isEmpty() || suffix.equals("f") || suffix.equals("d") || !isFloating(m.group(1));
        }

        private static boolean isFloating(String mantissa) {
            // Floating means it contains a dot or an exponent marker, so 1e3 counts as floating
            // and parses to the double 1000.0.
            return mantissa.indexOf('.') >= 0 || mantissa.indexOf('e') >= 0 || mantissa.indexOf('E') >= 0;
        }
    }
}
