/*
 * Limits an Android text field by its UTF-8 byte length rather than by its character count,
 * trimming the inserted text from its end until the edited result fits.
 */
package app.common;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.nio.charset.Charset;

public class ByteLengthInputFilter implements InputFilter {
    private int maxBytes;

    public ByteLengthInputFilter(int maxByte) {
        // A negative limit turns off the limit.
        this.maxBytes = maxByte < 0 ? Integer.MAX_VALUE : maxByte;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = source;
        int newEnd = end;
        boolean tooLong = false;
        // Each pass builds the text as it would read after the edit and adds up the UTF-8 bytes of
        // each code point. If the total is over the limit, one char is dropped from the end of the
        // insertion and the pass repeats. For example, with a limit of 4 and "ab" in the field,
        // typing "中" (3 bytes) gives 5 bytes, so the insertion shrinks to empty and the loop stops
        // at start.
        do {
            String output = new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, newEnd)).toString();
            int codePointCount = output.codePointCount(0, output.length());
            int bytes = 0;
            int i;
            for (i = 0; i < codePointCount; i++) {
                int codePointStart = output.offsetByCodePoints(0, i);
                String codePoint = output.substring(codePointStart, output.offsetByCodePoints(0, i + 1));

                bytes+=codePoint.getBytes(Charset.forName("UTF-8")).length;
            }
            if (bytes > this.maxBytes) {
                tooLong = true;
            } else {
                tooLong = false;
            }
            if (tooLong) {
                newEnd--;
                result = source.subSequence(start, newEnd);
            }
        } while (tooLong && newEnd > start);
        return result;
    }
}
