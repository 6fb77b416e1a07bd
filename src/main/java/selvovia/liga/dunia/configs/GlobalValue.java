package selvovia.liga.dunia.configs;

import java.util.ArrayList;

import selvovia.liga.dunia.objects.RankClubsObj;

public class GlobalValue {
    public static FruitySharedPreferences prefs;
    // the league that the app shows
    public static String leagueId = "1";
    // filled by RankFragment; the schedule and settings wait for it
    public static ArrayList<RankClubsObj> arrRankClubs;
    // seconds that a match reminder vibrates
    public static int vibrateAlarm = 5;
    // the reminder's sound, an asset
    public static String alarmFileName = "alarm.wav";
    // the chat database
    public static String firebaseUrl = System.getProperty("firebase.url", "https://chat-room.example/");
}
