/*
 * Turns JSON response text into the app's model objects and lists: club standings, group
 * standings, schedules, dashboard matches, top scorers, match events, lineups, match detail,
 * leagues, a feed URL, rounds, settings and odds. Every method parses the text into a root object,
 * requires its "status" field to equal "success" ignoring case, and then reads "data" as an array
 * or a single object, copying fields into a constructor in a fixed order. Any JSONException is
 * printed and swallowed. List methods then return whatever entries were added before the failure,
 * parserFeeds returns an empty string, and the two single-object methods return null. The methods
 * share no state and can be called in any order.
 */
package selvovia.liga.dunia.json.utils;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import selvovia.liga.dunia.R;
import selvovia.liga.dunia.objects.EventObject;
import selvovia.liga.dunia.objects.LeagueObj;
import selvovia.liga.dunia.objects.LineUpObj;
import selvovia.liga.dunia.objects.MatchObj;
import selvovia.liga.dunia.objects.OddObj;
import selvovia.liga.dunia.objects.RankClubsObj;
import selvovia.liga.dunia.objects.RoundObj;
import selvovia.liga.dunia.objects.SettingObj;
import selvovia.liga.dunia.objects.TopScorerObj;

/**
 * Holds only static parsers, so it is used without creating an instance.
 */
public class ParserUtils {
    /**
     * Builds one standings row per array entry from 14 string fields. Rows stay in the order the
     * server sent them.
     */
    public static ArrayList<RankClubsObj> parserRankClubs(String json){
        ArrayList<RankClubsObj> mArrRankClubs = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            // A root object without "status" throws here and lands in the catch block, so the
            // caller gets an empty list, just as when status is not "success".
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);
                    RankClubsObj rankObj = new RankClubsObj(obj.getString("id"),
                            obj.getString("image"),obj.getString("name"),obj.getString("played"),
                            obj.getString("win"),obj.getString("draw"),obj.getString("lose"),
                            obj.getString("gDiff"),obj.getString("point"),obj.getString("manager"),
                            obj.getString("nickname"),obj.getString("established"),
                            obj.getString("stadium"),obj.getString("clubUrl"));
                    // The 14-argument constructor takes no group, so the group is set to an empty
                    // string here. parserRankGroup reads the group from the JSON instead.
                    rankObj.setGroup("");
                    mArrRankClubs.add(rankObj);
                }
            }
        }catch (JSONException e){
            // Only logs the error. Entries parsed before the failing one are still returned, so a
            // bad entry in the middle yields a shorter list rather than an exception.
            e.printStackTrace();
        }
        return mArrRankClubs;
    }

    /**
     * Works like parserRankClubs but uses the 16-argument constructor, adding each entry's "group"
     * and "position". Each entry must carry both keys, or parsing stops at that entry.
     */
    public static ArrayList<RankClubsObj> parserRankGroup(String json){
        ArrayList<RankClubsObj> mArrRankClubs = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);
                    RankClubsObj rankObj = new RankClubsObj(obj.getString("id"),
                            obj.getString("image"),obj.getString("name"),obj.getString("played"),
                            obj.getString("win"),obj.getString("draw"),obj.getString("lose"),
                            obj.getString("gDiff"),obj.getString("point"),obj.getString("manager"),
                            obj.getString("nickname"),obj.getString("established"),
                            obj.getString("stadium"),obj.getString("clubUrl"),
                            obj.getString("group"),obj.getString("position"));
                    mArrRankClubs.add(rankObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mArrRankClubs;
    }

    /**
     * Reads 13 string fields per match. The "status" read inside each entry is that match's own
     * status and is separate from the root "status" checked above.
     */
    public static ArrayList<MatchObj> parseSchedule(String json){
        ArrayList<MatchObj> mArrSchedule = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);
                    MatchObj matchObj = new MatchObj(obj.getString("id"),
                            obj.getString("home"),obj.getString("away"),
                            obj.getString("stadium"),obj.getString("time"),
                            obj.getString("status"),obj.getString("homeScore"),
                            obj.getString("awayScore"),obj.getString("round"),
                            obj.getString("homeImage"),obj.getString("awayImage"),
                            obj.getString("homeName"),obj.getString("awayName"));
                    mArrSchedule.add(matchObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mArrSchedule;
    }

    /**
     * Uses a different MatchObj overload that takes the league id first and places each team's
     * name and image right after its id. New fields must follow that order, not the one in
     * parseSchedule.
     */
    public static ArrayList<MatchObj> parserDashboard(String json){
        ArrayList<MatchObj> mArrSchedule = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);
                    // "leagueId" is read with getInt, so an entry whose value cannot be read as an
                    // integer throws and ends the list at that entry.
                    MatchObj matchObj = new MatchObj(obj.getInt("leagueId"),
                            obj.getString("id"),obj.getString("home"),
                            obj.getString("homeName"),obj.getString("homeImage"),obj.getString("away"),
                            obj.getString("awayName"),obj.getString("awayImage"),
                            obj.getString("stadium"),obj.getString("time"),
                            obj.getString("status"),obj.getString("homeScore"),
                            obj.getString("awayScore"),obj.getString("round"));
                    mArrSchedule.add(matchObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mArrSchedule;
    }

    /**
     * Maps each entry's id, player, goal count and club image into a TopScorerObj, keeping the
     * server's order.
     */
    public static ArrayList<TopScorerObj> parserTopScorer(String json){
        ArrayList<TopScorerObj> mArrTopScorer = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);

                    TopScorerObj topObj = new TopScorerObj(obj.getString("id"),
                            obj.getString("player"),obj.getString("goal"),
                            obj.getString("clubImage"));
                    mArrTopScorer.add(topObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mArrTopScorer;
    }

    /**
     * Each match event carries its match and club ids, minute, score, type and current score, all
     * kept as strings.
     */
    public static ArrayList<EventObject> parserEvents(String json){
        ArrayList<EventObject> mArrEvent = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);

                    EventObject eventObj = new EventObject(obj.getString("id"),
                            obj.getString("matchId"),obj.getString("player"),
                            obj.getString("clubId"),obj.getString("minute"),
                            obj.getString("score"),obj.getString("type"),
                            obj.getString("currentScore"));
                    mArrEvent.add(eventObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mArrEvent;
    }

    /**
     * One LineUpObj is made per player entry, with match id, club id, name, shirt number and
     * position.
     */
    public static ArrayList<LineUpObj> parserLineUps(String json){
        ArrayList<LineUpObj> mArrLineUp = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);

                    LineUpObj luObj = new LineUpObj(obj.getString("id"),
                            obj.getString("matchId"),obj.getString("clubId"),
                            obj.getString("name"),obj.getString("number"),
                            obj.getString("position"));
                    mArrLineUp.add(luObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return mArrLineUp;
    }

    /**
     * Here "data" is a single object, not an array. The first constructor argument is "minute"
     * rather than an id. Callers must handle null, which comes back when status is not "success"
     * or when any of the eight keys is missing.
     */
    public static MatchObj parserMatchDetail(String json){
        MatchObj matchObj = null;
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONObject obj = jsonObj.getJSONObject("data");
                matchObj = new MatchObj(obj.getString("minute"),
                        obj.getString("home"),obj.getString("away"),
                        obj.getString("stadium"),obj.getString("time"),
                        obj.getString("status"),obj.getString("homeScore"),
                        obj.getString("awayScore"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return matchObj;
    }

    /**
     * The "name" value is passed to six constructor parameters, so all six hold the same text,
     * followed by the image and type.
     */
    public static ArrayList<LeagueObj> parserLeagues(String json){
        ArrayList<LeagueObj> arrLeague = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arr = jsonObj.getJSONArray("data");
                for (int i=0; i< arr.length(); i++){
                    JSONObject obj = arr.getJSONObject(i);
                    arrLeague.add(new LeagueObj(
                            obj.getString("id"),
                            obj.getString("name"),
                            obj.getString("name"),
                            obj.getString("name"),
                            obj.getString("name"),
                            obj.getString("name"),
                            obj.getString("name"),
                            obj.getString("image"),
                            obj.getString("type")
                    ));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return arrLeague;
    }

    /**
     * Only the first array element's "rss" value is used. An empty array makes getJSONObject(0)
     * throw, which is caught, so the result stays "".
     */
    public static String parserFeeds(String json){
        String feedsUrl = "";
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arr = jsonObj.getJSONArray("data");
                feedsUrl= arr.getJSONObject(0).getString("rss");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return feedsUrl;
    }

    /**
     * The Activity is used only to look up the localized "all" label for the first entry.
     */
    public static ArrayList<RoundObj> parseRounds(Activity act, String json) {
        ArrayList<RoundObj> arrRound = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arrObj = jsonObj.getJSONArray("data");
                // The "all" entry, with an empty id and not marked current, is added before the
                // loop, so it always comes first. It is absent only when status is not "success"
                // or the root fails to parse.
                arrRound.add(new RoundObj("", act.getString(R.string.text_all), false));
                for (int i=0; i < arrObj.length(); i++){
                    JSONObject obj = arrObj.getJSONObject(i);
                    // A round counts as current only when "current" is exactly the string "1". For
                    // example, "0", "true" or " 1" all give false.
                    arrRound.add(new RoundObj(obj.getString("id"),
                            obj.getString("name"), obj.getString("current").equals("1")));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return arrRound;
    }

    /**
     * Reads "clubId" as a comma-separated list. An empty string gives an empty list, the text
     * "null" (after trimming) gives a null list, and anything else is split.
     */
    public static SettingObj parseSettings(String json){
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONObject dataObject = jsonObj.getJSONObject("data");
                ArrayList<String> arrClub = new ArrayList<>();
                if (!dataObject.getString("clubId").equals("")){
                    if (!dataObject.getString("clubId").trim().equals("null")){
                        // For example, "4, 9,,  " splits into "4", " 9", "" and "  ". Pieces that
                        // trim to empty are skipped, and kept pieces are not trimmed, so the list
                        // is "4" and " 9".
                        String[] strClub = dataObject.getString("clubId").split(",");
                        if (strClub.length > 0){
                            for (int i=0; i<strClub.length; i++){
                                if (!strClub[i].trim().equals("")){
                                    arrClub.add(strClub[i]);
                                }
                            }
                        }
                    }else {
                        arrClub = null;
                    }
                }
                // The SettingObj gets the "status" field inside "data", not the root status
                // checked above.
                return new SettingObj(dataObject.getString("status"), arrClub);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Reached when the root status is not "success" or when parsing throws, so callers must
        // check for null.
        return null;
    }

    /**
     * Each entry becomes an OddObj built from its name, home, draw and away values and a url, all
     * as strings.
     */
    public static ArrayList<OddObj> parseOdds(String json) {
        ArrayList<OddObj> arrOdds = new ArrayList<>();
        try{
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getString("status").equalsIgnoreCase("success")){
                JSONArray arr = jsonObj.getJSONArray("data");
                for (int i=0; i< arr.length(); i++){
                    JSONObject obj = arr.getJSONObject(i);
                    arrOdds.add(new OddObj(
                            obj.getString("name"),
                            obj.getString("home"),
                            obj.getString("draw"),
                            obj.getString("away"),
                            obj.getString("url")
                    ));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return arrOdds;
    }
}
