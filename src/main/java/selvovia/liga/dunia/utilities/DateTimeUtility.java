package selvovia.liga.dunia.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtility {

    /**
     * @param timeStamp Unix time in seconds
     * @param pattern   SimpleDateFormat pattern
     */
    public static String convertTimeStampToDate(String timeStamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(Long.parseLong(timeStamp) * 1000));
    }
}
