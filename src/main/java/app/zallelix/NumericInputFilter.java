/*
 * Returning null keeps the inserted text as typed, while returning "" discards the whole
 * insertion. So pasting "12a" adds nothing at all rather than "12".
 */
package app.zallelix;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filter that only accepts numeric digits and minus signs.
 */
public final class NumericInputFilter
    implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i)) && source.charAt(i) != '-')
                return "";
        }

        return null;
    }
}
