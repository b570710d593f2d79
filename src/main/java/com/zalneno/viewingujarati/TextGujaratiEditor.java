/*
 * Converts Latin keystrokes in an EditText into Gujarati script as they are typed, working as a
 * TextWatcher. onTextChanged takes the one character just inserted, joins it with Latin letters
 * held in three StringBuilder buffers, and looks the result up in four HashMaps that MapCharacter
 * fills once. When a conversion applies, replaceString rewrites the whole text and moves the
 * cursor, and the replacing flag turns the callback this causes into a no-op. Latin runs inserted
 * at once are removed and inserted again one character at a time, so they take the same path. A
 * single backspace or a delimiter clears the buffers.
 */
package com.zalneno.viewingujarati;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;

public class TextGujaratiEditor implements TextWatcher {

    static final public String VERSION_NAME = "1.0";

    private static final int OPEN_REQUEST = 1;
    /**
     * Lookup tables. singleChar maps one Latin key to a Gujarati letter or digit. delimtrChar maps
     * space and punctuation, which end a letter sequence. doubleChar maps multi-letter sequences.
     * matraChar maps vowels and marks to the sign written after a letter.
     */
    private HashMap<String, String> singleChar, delimtrChar, doubleChar,
            matraChar;
    EditText editText;
    /**
     * singleSB holds the Latin letters behind the last output character, so the next letter can
     * extend them into a doubleChar key. matraSB holds the last vowel key, so a second vowel can
     * form a two-letter sign such as "ai". doubleSB is set to each matched doubleChar key and is
     * cleared along with the others.
     */
    private StringBuilder singleSB, doubleSB, matraSB;
    // True while this watcher rewrites the text itself, so that the change is not taken as typing.
    private boolean replacing;

    /**
     * Creates empty tables and buffers and then fills the tables. The buffers start empty, so the
     * first typed letter is looked up on its own.
     */
    public TextGujaratiEditor(EditText editText) {
        this.editText = editText;
        this.singleChar = new HashMap<String, String>();
        this.delimtrChar = new HashMap<String, String>();
        this.doubleChar = new HashMap<String, String>();
        this.matraChar = new HashMap<String, String>();
        singleSB = new StringBuilder();
        doubleSB = new StringBuilder();
        matraSB = new StringBuilder();
        MapCharacter();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String afterString = "1.0";
        String currentStr = s.toString();
        // Changes that keep the length the same are ignored.
        if (replacing || before == count) {
            return;
        } else if (before == 1 && count == 0) {
            singleSB.delete(0, singleSB.length());
            doubleSB.delete(0, doubleSB.length());
            matraSB.delete(0, matraSB.length());
        } else if ((before - count) == 1) {
        } else if (count > 1 && currentStr.substring(start, start + count).codePoints()
                .noneMatch(c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.GUJARATI)) {
            // Latin text put in at once (a paste, or a word from the keyboard) is taken out and
            // typed again one character at a time, so that every character is converted.
            String inserted = currentStr.substring(start, start + count);
            // The removal runs with replacing set, so its own callback returns early instead of
            // being taken as a deletion that clears the buffers.
            replacing = true;
            editText.setText(currentStr.substring(0, start) + currentStr.substring(start + count));
            // The cursor goes back to where the insertion began, so the characters are put back
            // there.
            editText.setSelection(start);
            replacing = false;
            for (int i = 0; i < inserted.length(); i++) {
                // Each insert fires onTextChanged with one new character at the cursor, and
                // replaceString then puts the cursor after the converted output, so the next
                // character lands after it. For example, inserting "kh" at once first gives "k",
                // which becomes "ક", and then "h", which combines into "ખ".
                editText.getText().insert(editText.getSelectionStart(), inserted.substring(i, i + 1));
            }
        } else if (currentStr.toString().trim().length() > 0) {
            String beforeString = "1.0";
            try {
                // Text before the typed character. It stays unchanged unless a combination below
                // trims its tail.
                beforeString = currentStr.substring(0, start);
            } catch (Exception e1) {
            }
            try {
                // Text after the typed character, assuming that exactly one character was
                // inserted.
                afterString = currentStr.substring(start + 1,
                        currentStr.length());
            } catch (Exception e) {
            }

            String changedString = null;

            // Only the single character at start is converted. Latin text put in at once was
            // split into single characters above.
            try {
                changedString = currentStr.substring(start, start + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At position 0 nothing comes before the character, so only a lookup of the character
            // alone is tried.
            if (start >= 1) {
                String combineString = singleSB.toString() + changedString;
                String combineString2 = matraSB.toString() + changedString;
                // A letter that extends the buffered letters into a doubleChar key replaces the
                // previous output character. For example, "k" gives "ક" and leaves singleSB as
                // "k". Typing "h" then forms "kh", the "ક" is dropped and "ખ" is written.
                if (doubleChar.get(combineString) != null) {
                    doubleSB.delete(0, doubleSB.length());
                    doubleSB.append(singleSB.toString() + changedString);
                    String prefix = beforeString.substring(0,
                            beforeString.length() - 1);
                    replaceString(prefix, combineString,
                            doubleChar.get(combineString), afterString);
                    // The buffer keeps growing so that a longer key can match next. "c" gives "ચ",
                    // "ch" still gives "ચ", and a further "h" forms "chh", which gives "છ".
                    singleSB.append(changedString);
                } else if (matraChar.get(combineString2) != null) {
                    matraSB.delete(0, matraSB.length());
                    // matraSB now holds only the newest vowel, so at most two vowel keys combine.
                    matraSB.append(changedString);
                    String prefix = beforeString.substring(0,
                            beforeString.length() - combineString2.length()
                                    + 1);
                    String converted = changeString(combineString2);
                    replaceString(prefix, combineString2, converted, afterString);
                } else {
                    String converted = changeString(changedString);
                    // A character that the chosen table lacks stays as typed and ends the current
                    // letter sequence.
                    if (converted == null) {
                        singleSB.delete(0, singleSB.length());
                        return;
                    } else if (!changedString.equals(converted)) {
                        replaceString(beforeString, changedString, converted,
                                afterString);
                    }
                }
            } else {
                String converted = changeString(changedString);
                if (converted == null) {
                    singleSB.delete(0, singleSB.length());
                } else if (!changedString.equals(converted)) {
                    replaceString(beforeString, changedString, converted, afterString);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Converts one key, or a two-letter vowel key, and updates the buffers. Delimiters are checked
     * first and clear every buffer. A key in matraChar becomes a dependent sign only when singleSB
     * already held a letter, which shows as a length of 2 or more after the append. Otherwise the
     * independent form from singleChar is returned. For example, "a" after "k" returns "ા", while
     * "a" after a space returns "અ". Returns null when the table it picks has no entry for the
     * key.
     */
    private String changeString(String key) {
        String singleVal = null, matraVal = null;
        // A delimiter entry whose value is "1.0" is treated as absent and falls through to the
        // letter lookup.
        if ((delimtrChar.get(key) != null) && !delimtrChar.get(key).equals("1.0")) {
            singleSB.delete(0, singleSB.length());
            doubleSB.delete(0, doubleSB.length());
            matraSB.delete(0, matraSB.length());
            return delimtrChar.get(key);
        } else {
            singleSB.append(key);
            matraVal = matraChar.get(key);
            if (matraVal == null) {
                // A plain letter restarts singleSB with just itself, so only that letter can begin
                // the next doubleChar key.
                singleSB.delete(0, singleSB.length());
                singleSB.append(key);
                matraSB.delete(0, matraSB.length());
                singleVal = singleChar.get(key);
            } else {
                if (singleSB.length() >= 2) {
                    singleSB.delete(0, singleSB.length());
                    doubleSB.delete(0, doubleSB.length());
                    singleVal = matraChar.get(key);
                } else {
                    matraSB.delete(0, matraSB.length());
                    singleVal = singleChar.get(key);
                }
            }
        }
        return singleVal;
    }

    /**
     * Replaces the entire text and places the cursor after the new string. For example,
     * beforeString "ab" plus "ખ" puts the cursor at 3. The onTextChanged call that setText makes
     * is ignored, so it cannot clear the buffers.
     */
    private void replaceString(String beforeString, String oldString,
                               String newString, String afterString) {
        replacing = true;
        try {
            editText.setText(beforeString + newString + afterString);
            editText.setSelection(beforeString.length() + newString.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        replacing = false;
    }

    /**
     * Fills the four tables once. A key can appear in more than one table, as "a" does in
     * singleChar, in doubleChar prefixes and in matraChar. onTextChanged tries doubleChar before
     * matraChar, and changeString tries delimtrChar before the other tables.
     */
    private void MapCharacter() {

        singleChar.put("a", "અ");
        singleChar.put("b", "બ");
        singleChar.put("c", "ચ");
        singleChar.put("d", "દ");
        singleChar.put("e", "એ");
        singleChar.put("f", "ફ");
        singleChar.put("g", "ગ");
        singleChar.put("h", "હ");
        singleChar.put("i", "ઇ");
        singleChar.put("j", "જ");
        singleChar.put("k", "ક");
        singleChar.put("l", "લ");
        singleChar.put("m", "મ");
        singleChar.put("n", "ન");
        singleChar.put("o", "ઓ");
        singleChar.put("p", "પ");
        singleChar.put("q", "1.0");
        singleChar.put("r", "ર");
        singleChar.put("s", "સ");
        singleChar.put("t", "ત");
        singleChar.put("u", "ઉ");
        singleChar.put("v", "વ");
        singleChar.put("w", "વ");
        singleChar.put("x", "ક્ષ");
        singleChar.put("y", "ય");
        singleChar.put("z", "ઝ");
        singleChar.put("A", "આ");
        singleChar.put("B", "બ");
        singleChar.put("C", "ચ");
        singleChar.put("D", "ડ");
        singleChar.put("E", "ઍ");
        singleChar.put("F", "ફ");
        singleChar.put("G", "ગ");
        singleChar.put("H", "ઃ");
        singleChar.put("I", "ઈ");
        singleChar.put("J", "જ");
        singleChar.put("K", "ક");
        singleChar.put("L", "ળ");
        singleChar.put("M", "ં");
        singleChar.put("N", "ણ");
        singleChar.put("O", "ઑ");
        singleChar.put("P", "પ");
        singleChar.put("Q", "1.0");
        singleChar.put("R", "ર");
        singleChar.put("S", "શ");
        singleChar.put("T", "ટ");
        singleChar.put("U", "ઊ");
        singleChar.put("V", "વ");
        singleChar.put("W", "વ");
        singleChar.put("X", "ક્ષ");
        singleChar.put("Y", "ય");
        singleChar.put("Z", "ઝ");
        singleChar.put("1", "૧");
        singleChar.put("2", "૨");
        singleChar.put("3", "૩");
        singleChar.put("4", "૪");
        singleChar.put("5", "૫");
        singleChar.put("6", "૬");
        singleChar.put("7", "૭");
        singleChar.put("8", "૮");
        singleChar.put("9", "૯");
        singleChar.put("0", "૦");

        delimtrChar.put(" ", " ");
        delimtrChar.put("!", "!");
        delimtrChar.put("@", "@");
        delimtrChar.put("#", "#");
        delimtrChar.put("$", "$");
        delimtrChar.put("%", "%");
        delimtrChar.put("^", "્");
        delimtrChar.put("&", "ઽ");
        delimtrChar.put("(", "(");
        delimtrChar.put(")", ")");
        delimtrChar.put("~", "~");
        delimtrChar.put("`", "`");
        delimtrChar.put("_", "_");
        delimtrChar.put("=", "=");
        delimtrChar.put("{", "{");
        delimtrChar.put("}", "}");
        delimtrChar.put("|", "।");
        delimtrChar.put(":", "ઃ");
        delimtrChar.put("\"", "\"");
        delimtrChar.put("<", "<");
        delimtrChar.put(">", ">");
        delimtrChar.put("?", "?");
        delimtrChar.put("+", "+");
        delimtrChar.put("-", "-");
        delimtrChar.put("[", "[");
        delimtrChar.put("]", "]");
        delimtrChar.put("\\", "\\");
        delimtrChar.put(";", ";");
        delimtrChar.put("'", "'");
        delimtrChar.put(",", ",");
        delimtrChar.put(".", ".");
        delimtrChar.put("/", "/");

        // Keys are matched against singleSB plus the newest letter, so a three-letter key such as
        // "chh" is reached by extending the matched two-letter key "ch".
        doubleChar.put("aa", "આ");
        doubleChar.put("ai", "ઐ");
        doubleChar.put("au", "ઔ");
        doubleChar.put("ou", "ઔ");
        doubleChar.put("ee", "ઈ");
        doubleChar.put("oo", "ઊ");
        doubleChar.put("NG", "ઙ");
        doubleChar.put("OM", "ૐ");
        doubleChar.put("+~", "卐");
        doubleChar.put("Rs", "₹");
        doubleChar.put("Ru", "ઋ");
        doubleChar.put("RU", "ૠ");
        doubleChar.put("||", "॥");
        doubleChar.put("NY", "ઞ");
        doubleChar.put("sh", "શ");
        doubleChar.put("Gy", "જ્ઞ");
        doubleChar.put("kh", "ખ");
        doubleChar.put("gh", "ઘ");
        doubleChar.put("Ch", "છ");
        doubleChar.put("chh", "છ");
        doubleChar.put("ch", "ચ");
        doubleChar.put("jh", "ઝ");
        doubleChar.put("Th", "ઠ");
        doubleChar.put("Dh", "ઢ");
        doubleChar.put("th", "થ");
        doubleChar.put("dh", "ધ");
        doubleChar.put("ph", "ફ");
        doubleChar.put("bh", "ભ");
        doubleChar.put("sh", "શ");
        doubleChar.put("Sh", "ષ");
        doubleChar.put("ksh", "ક્ષ");

        // Looked up alone for a single vowel key, or as matraSB plus the new key for two-letter
        // vowels such as "ai". The value replaces the independent vowel only after a letter.
        matraChar.put("a", "ા");
        matraChar.put("A", "ા");
        matraChar.put("i", "િ");
        matraChar.put("I", "ી");
        matraChar.put("u", "ુ");
        matraChar.put("U", "ૂ");
        matraChar.put("e", "ે");
        matraChar.put("E", "ૅ");
        matraChar.put("o", "ો");
        matraChar.put("O", "ૉ");
        matraChar.put("ai", "ૈ");
        matraChar.put("au", "ૌ");
        matraChar.put("aa", "ા");
        matraChar.put("oo", "ૂ");
        matraChar.put("ee", "ી");
        matraChar.put("*", "઼");
        matraChar.put("M", "ં");
        matraChar.put("M~", "ઁ");
        matraChar.put("RU", "ૄ");
        matraChar.put("Ru", "ૃ");
        matraChar.put("r", "્ર");
        matraChar.put("R", "્ર");
    }

}
