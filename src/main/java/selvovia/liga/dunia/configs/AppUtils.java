/*
 * Wraps text in an underline span covering all of it; the exclusive-exclusive flag keeps text
 * later inserted at either end plain.
 */
package selvovia.liga.dunia.configs;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

public class AppUtils {

    public static SpannableString underLine(String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }
}
