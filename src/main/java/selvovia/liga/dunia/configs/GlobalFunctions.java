package selvovia.liga.dunia.configs;

import selvovia.liga.dunia.objects.MatchObj;

public class GlobalFunctions {

    /**
     * Seconds since the match's kick-off: negative before the match starts.
     */
    public static long checkMatchTime(MatchObj matchObj) {
        return System.currentTimeMillis() / 1000 - Long.parseLong(matchObj.getmTime());
    }
}
