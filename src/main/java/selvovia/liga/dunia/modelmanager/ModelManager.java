/*
 * Wraps each league backend endpoint in a static method that sends a GET through HttpGet and
 * passes the response text to a ModelManagerListener. Most read methods first make sure
 * DatabaseUtility has a row keyed by the endpoint address plus the relevant ids. When a non-null
 * reply arrives, they hand it to the listener and then store the same text under that key with
 * updateResuft_Api. Null replies and Volley errors both reach the caller as a bare onError. Feeds,
 * feed content, banner, settings updates, device registration and notification status skip the
 * database, and the last two never call back at all.
 */
package selvovia.liga.dunia.modelmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.database.DatabaseUtility;
import selvovia.liga.dunia.network.ParameterFactory;
import selvovia.liga.dunia.objects.APIObj;
import selvovia.liga.dunia.utilities.DateTimeUtility;
import selvovia.liga.dunia.volley.HttpError;
import selvovia.liga.dunia.volley.HttpGet;
import selvovia.liga.dunia.volley.HttpListener;

/**
 * Has no fields beyond TAG, and every method is static and works on its own. Several methods read
 * GlobalValue.leagueId when they build cache keys, so the selected league must be set before they
 * are called.
 */
public class ModelManager {
    /**
     * Log tag taken from the simple class name. It labels the insert and update messages written
     * by the methods below.
     */
    private static String TAG = ModelManager.class.getSimpleName();


    /**
     * Get list clubs
     *
     * @param context:  context
     * @param isProgess : show loading
     */
    public static void getClubs(final Context context, boolean isProgess, final ModelManagerListener listener) {
        // The cache key is the endpoint address with the league id appended directly, with no
        // separator: if leagueId were "5", the key would end in showLeagueStanding5. insertApi
        // runs only when checkExistsApi returns false, so calling this again for the same league
        // does not try to register the key a second time.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showLeagueStanding" + GlobalValue.leagueId)){
            APIObj apiInfo = new APIObj();
            // Only the address key is set on the APIObj here. The response body is written into
            // that row later, by updateResuft_Api, once the request succeeds.
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showLeagueStanding" + GlobalValue.leagueId);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                // The insert result only decides whether this message is logged. The request below
                // is sent whether or not the insert worked.
                Log.e(TAG, "INSERT successfully");
            }
        }
        // The request address stays the bare endpoint and the ids travel in the parameter map.
        // Only the cache key carries the league id in its text.
        Map<String, String> params = ParameterFactory.createLeagueIdParams();
        // isProgess is forwarded so HttpGet can decide about a loading indicator. The method
        // returns nothing; the outcome reaches the caller only through the two anonymous
        // callbacks.
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showLeagueStanding", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                // A null reply is handled like a failed request. Any non-null object is turned
                // into text with toString before the listener sees it, so onSuccess always
                // receives a String here.
                if (obj != null) {
                    // The listener is called before the cache write, so code in onSuccess that
                    // reads this key from the database may still get the previous body.
                    listener.onSuccess(obj.toString());
                    // GlobalValue.leagueId is read again here, when the reply arrives rather than
                    // when the request started. The body is therefore stored under whichever
                    // league id is current at that moment.
                    if(DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showLeagueStanding" + GlobalValue.leagueId)){

                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                // The VolleyError is dropped, so callers learn only that the request failed, not
                // why.
                listener.onError();

            }
        });
    }

    /**
     * Fetches group standings with the same register, request and store flow as getClubs, but it
     * is keyed by the group-standing endpoint plus the league id.
     */
    public static void getClubsGroup(final Context context, boolean isProgess, final ModelManagerListener listener) {
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showGroupStanding" + GlobalValue.leagueId)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showGroupStanding" + GlobalValue.leagueId);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // Empty map: unlike getClubs, this method attaches no parameters of its own to the
        // request.
        Map<String, String> params = new HashMap<String, String>();
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showGroupStanding", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    if(DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showGroupStanding" + GlobalValue.leagueId)){

                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }


    /**
     * Get top scorer
     *
     * @param context:  context
     * @param isProgess : show loading
     */
    public static void getTopScorer(final Context context, boolean isProgess, final ModelManagerListener listener) {
        // Same flow as getClubs, keyed by the top-scores endpoint followed by the league id.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showTopScores" + GlobalValue.leagueId)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showTopScores"+ GlobalValue.leagueId);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        Map<String, String> params = ParameterFactory.createLeagueIdParams();
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showTopScores", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    if(DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showTopScores" + GlobalValue.leagueId)){

                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }

    /**
     * Get matches by club
     *
     * @param context:      context
     * @param strClub:      clubId of desired club
     * @param isProgess     : show loading
     * @param listener:     callback
     */
    public static void getMatchesByClub(final Context context, String strClub, boolean isProgess,
                                        final ModelManagerListener listener) {
        // The key joins the league id and the club id with no separator: league "3" and club "14"
        // give the suffix "314". The same concatenation must be repeated when the reply is stored,
        // or the update targets a different key.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClub" + GlobalValue.leagueId + strClub)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showMatchListByClub" + GlobalValue.leagueId + strClub);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // strClub feeds both the request parameters and the cache key, so the cached body belongs
        // to exactly the club that was requested.
        Map<String, String> params = ParameterFactory.createClubIdParams(strClub);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClub", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    // The anonymous listener captures strClub, which Java allows because the
                    // parameter is never reassigned. The key rebuilt here must match the one
                    // registered above, but leagueId is re-read at reply time.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClub" + GlobalValue.leagueId + strClub)) {
                        // Logged only when updateResuft_Api returns true. A failed cache write
                        // leaves the listener's result unaffected, because onSuccess has already
                        // run.
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }

    /**
     * Get matches by round
     *
     * @param context        : context
     * @param strRound       : roundId of desired round
     * @param isProgess      : show loading
     * @param modelmanagerlistener : callback
     */
    public static void getMatchesByRound(final Context context, String strRound, boolean isProgess,
                                         final ModelManagerListener modelmanagerlistener) {
        // The key order is league id then round id: league "2" and round "10" give the suffix
        // "210". getMatchesByClubAndRound uses a separate endpoint, so its keys never share this
        // prefix.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchListByRound"+ GlobalValue.leagueId+ strRound)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showMatchListByRound"+ GlobalValue.leagueId+ strRound);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // The round id goes into the parameters via ParameterFactory. The cache key adds the
        // league id on top of it.
        Map<String, String> params = ParameterFactory.createRoundIdParams(strRound);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchListByRound", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    modelmanagerlistener.onSuccess(obj.toString());
                    // Rebuilds the same league-plus-round key as the registration step, with
                    // leagueId read again at reply time.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showMatchListByRound" + GlobalValue.leagueId + strRound)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    modelmanagerlistener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelmanagerlistener.onError();

            }
        });
    }


    /**
     * Get matches by club and round
     *
     * @param context:      context
     * @param strClub:      clubId of desired club
     * @param strRound:     roundId of desired round
     * @param isProgess     : show loading
     * @param modelmanagerlistener: callback
     */
    public static void getMatchesByClubAndRound(final Context context, String strClub, String strRound,
                                                boolean isProgess, final ModelManagerListener modelmanagerlistener) {

        // Three-part key: league id, then club id, then round id, all joined without separators.
        // League "2", club "14" and round "5" give the suffix "2145". The store step below repeats
        // this exact order.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClubAndRound" + GlobalValue.leagueId + strClub+ strRound)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showMatchListByClubAndRound" + GlobalValue.leagueId + strClub + strRound);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // Both ids are passed to one factory call, so the request and the cache key are built from
        // the same pair of values.
        Map<String, String> params = ParameterFactory.createClubandRoundIdParams(strClub, strRound);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClubAndRound", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    modelmanagerlistener.onSuccess(obj.toString());
                    // Stores the body under the three-part key. A changed leagueId between request
                    // and reply would store it under a different key than the one registered.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showMatchListByClubAndRound" + GlobalValue.leagueId + strClub+ strRound)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    modelmanagerlistener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelmanagerlistener.onError();

            }
        });
    }

    /**
     * Fetches one match's detail. Its cache key is the endpoint plus the match id only, with no
     * league id, so the row for a match is the same whichever league is selected.
     */
    public static void getMatchById(final Context context, String matchId, boolean isProgress,
                                    final ModelManagerListener listener) {

        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchDetail" + matchId)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showMatchDetail" + matchId);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }

        // The match id is the only input to the parameters here, matching the key that depends on
        // nothing else.
        Map<String, String> params = ParameterFactory.createMatchIdParams(matchId);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showMatchDetail", params, isProgress, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    // The key depends only on matchId, which is captured and never reassigned. The
                    // stored key therefore always equals the registered one.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showMatchDetail" + matchId)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }


    /**
     * Get events by match
     *
     * @param context  : context
     * @param idMatch: matchId of desired match
     */
    public static void getEventsByMatch(final Context context, String idMatch, boolean isProgess,
                                        final ModelManagerListener modelmanagerlistener) {

        // Keyed by match id alone, like getMatchById. Events for one match therefore have one
        // cache row regardless of the current league.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showEvents" + idMatch)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showEvents" + idMatch);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // Uses the same match-id parameter factory as match detail and lineups; only the endpoint
        // differs.
        Map<String, String> params = ParameterFactory.createMatchIdParams(idMatch);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showEvents", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    modelmanagerlistener.onSuccess(obj.toString());
                    // The update runs only after the listener has received the text, and success
                    // is merely logged.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showEvents" + idMatch)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    modelmanagerlistener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelmanagerlistener.onError();

            }
        });
    }


    /**
     * Get lineups by match
     *
     * @param context  : context
     * @param idMatch: matchId of desired match
     */
    public static void getLineUpsByMatch(final Context context, String idMatch, boolean isProgess,
                                         final ModelManagerListener modelmanagerlistener) {
        // Lineups follow the per-match pattern: register a key of the endpoint plus the match id,
        // fetch, then store the reply.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showLineup" + idMatch)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showLineup" + idMatch);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        Map<String, String> params = ParameterFactory.createMatchIdParams(idMatch);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showLineup", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    modelmanagerlistener.onSuccess(obj.toString());
                    // Stored under the match-only key, so a later offline read can find lineups
                    // without knowing the league.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showLineup" + idMatch)) {
                        Log.e(TAG, "Update successfully");
                    }

                } else {
                    modelmanagerlistener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelmanagerlistener.onError();

            }
        });

    }

    /**
     * Post device registration ID
     *
     * @param context:     context
     * @param registrationId: registration ID of the device
     */
    public static void postRegistratrionId(Context context, String registrationId) {
        // Sends the device registration id with no loading indicator requested. Both callbacks are
        // empty, so the caller gets no signal either way.
        String url = "http://api.league-scores.example/backend/web/index.php/api/deviceRegister";
        // The factory receives the context as well as the id, so the parameter set is built there
        // rather than in this method.
        Map<String, String> params = ParameterFactory.createGCMIdParams(context, registrationId);
        new HttpGet(context, url, params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                //Do nothing

            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                //Do nothing
            }
        });
    }


    // ----------------------REGISTRATION NOTIFICATION--------------------//


    public static void registerNotification(final Context context, String getNotification, String clubsId) {
        // Sends a notification status for the given club ids. Nothing is cached, and there is no
        // listener to report back to.
        String url = "http://api.league-scores.example/backend/web/index.php/api/notificationStatus";
        Map<String, String> params = ParameterFactory.createNotificationParams(context, getNotification, clubsId);
        // Logs the endpoint followed by the parameter map's text before the request is sent.
        Log.e(TAG, url + params.toString());
        // The outcome is not passed to the caller: the reply is only logged, and errors are
        // ignored.
        new HttpGet(context, url, params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                Log.e(TAG, obj.toString());
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                //Do nothing
            }
        });
    }


    /**
     * Get league list
     *
     * @param context  : context
     * @param isProgess: show loading
     */
    public static void getLeagues(final Context context, boolean isProgess, final ModelManagerListener listener) {
        // The league list is global, so its key is the bare endpoint address with no id suffix,
        // giving a single cache row for every league.
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showLeagueList")){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showLeagueList");
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // No parameters are sent, in line with the unsuffixed key used for caching.
        Map<String, String> params = new HashMap<String, String>();
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showLeagueList", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    // Stored under the bare address, the same key checked and registered above.
                    // Unlike the league-scoped methods, no global value is re-read here.
                    if(DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showLeagueList")){
                        Log.e(TAG,"Update successfully");
                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }

    /**
     * Fetches the feed list using the league parameters but never touches the database, so each
     * call relies on the network alone.
     */
    public static void getFeeds(Context context, boolean isProgess, final ModelManagerListener listener) {
        Map<String, String> params = ParameterFactory.createLeagueIdParams();
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showRssByLeague", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();
            }
        });
    }

    /**
     * Requests the caller's url as given, with an empty parameter map and no caching. url must
     * already be a complete address.
     */
    public static void getFeedContent(Context context, String url, boolean isProgess, final ModelManagerListener listener) {
        Map<String, String> params = new HashMap<>();
        new HttpGet(context, url, params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    // The feed content is passed on as text exactly as for the endpoint methods;
                    // nothing is stored.
                    listener.onSuccess(obj.toString());
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();
            }
        });
    }

    /**
     * Dashboard
     *
     * @param context:            context
     * @param dateTimestamp:      date timestamp
     * @param strDefault:         passed on to the dashboard parameters
     * @param isProgess:          show loading
     * @param modelmanagerlistener:     callback
     */
    public static void getDashboard(final Context context, String dateTimestamp, String strDefault,
                                    boolean isProgess, final ModelManagerListener modelmanagerlistener) {

        // Dashboard rows are cached per calendar day: the timestamp is reduced to an eight-digit
        // yyyyMMdd string, so two timestamps on the same day share one key. The league id is not
        // part of this key.
        String strDate = DateTimeUtility.convertTimeStampToDate(dateTimestamp, "yyyyMMdd");
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showDashboard" +strDate)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showDashboard" + strDate);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        // The factory gets the raw timestamp and strDefault, not the formatted date, so the
        // request can be more precise than the cache key.
        Map<String, String> params = ParameterFactory.createDashboardParams(dateTimestamp, strDefault);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showDashboard", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object dashboards) {
                // strDate is computed once, before the request, and reused here. The stored key
                // therefore always matches the registered one, however late the reply arrives.
                if (dashboards != null) {
                    modelmanagerlistener.onSuccess(dashboards.toString());
                    if (DatabaseUtility.updateResuft_Api(context, dashboards.toString(), "http://api.league-scores.example/backend/web/index.php/api/showDashboard" + strDate)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    modelmanagerlistener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelmanagerlistener.onError();

            }
        });

    }


    /**
     * Round list for the current league, cached under the rounds endpoint plus the league id, with
     * the same flow as getClubs.
     */
    public static void getRoundsByLeague(Context context,  boolean isProgess, final ModelManagerListener listener) {
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showRound" + GlobalValue.leagueId)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showRound" + GlobalValue.leagueId);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        Map<String, String> params = ParameterFactory.createLeagueIdParams();
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showRound", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    // Like getClubs, this re-reads GlobalValue.leagueId when the reply arrives to
                    // form the storage key.
                    if(DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showRound" + GlobalValue.leagueId)){

                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }

    /**
     * Fetches device settings with no loading indicator requested. They are cached under the
     * settings endpoint plus the league id, while the request parameters come from
     * createGetSettingsParam using the context.
     */
    public static void getSettings(Context context,  final ModelManagerListener listener) {
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showDeviceSetting" + GlobalValue.leagueId )){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showDeviceSetting" + GlobalValue.leagueId );
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        Map<String, String> params = ParameterFactory.createGetSettingsParam(context);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showDeviceSetting", params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                    // Stores the reply under the league-suffixed key, so settings cached for one
                    // league are kept apart from another's.
                    if(DatabaseUtility.updateResuft_Api(context, obj.toString(),   "http://api.league-scores.example/backend/web/index.php/api/showDeviceSetting" + GlobalValue.leagueId )){

                    }
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }

    /**
     * Sends a status for clubId and passes the raw reply to the listener. Nothing is cached, and
     * no loading indicator is requested.
     */
    public static void updateSettings(Context context, String status, String clubId ,final ModelManagerListener listener) {
        Map<String, String> params = ParameterFactory.createUpdateSettingsParam(context, status, clubId );
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/updateDeviceSetting", params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                // As elsewhere, a null reply counts as failure, so the listener cannot tell an
                // empty server answer from a network error.
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();

            }
        });
    }

    /**
     * Odds follow the per-match pattern and are keyed by the match id only, independent of the
     * current league.
     */
    public static void getOddsByMatch(final Context context, String idMatch, boolean isProgess, final ModelManagerListener modelmanagerlistener) {
        if(!DatabaseUtility.checkExistsApi(context, "http://api.league-scores.example/backend/web/index.php/api/showOddByMatch" + idMatch)){
            APIObj apiInfo = new APIObj();
            apiInfo.setmApi("http://api.league-scores.example/backend/web/index.php/api/showOddByMatch" + idMatch);
            if (DatabaseUtility.insertApi(context, apiInfo)) {
                Log.e(TAG, "INSERT successfully");
            }
        }
        Map<String, String> params = ParameterFactory.createMatchIdParams(idMatch);
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showOddByMatch", params, isProgess, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    modelmanagerlistener.onSuccess(obj.toString());
                    // Stored under the match-only key built from idMatch, which the callback
                    // captures unchanged.
                    if (DatabaseUtility.updateResuft_Api(context, obj.toString(), "http://api.league-scores.example/backend/web/index.php/api/showOddByMatch" + idMatch)) {
                        Log.e(TAG, "Update successfully");
                    }
                } else {
                    modelmanagerlistener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                modelmanagerlistener.onError();

            }
        });
    }


    /**
     * Fetches banner data with no parameters, no cache and no loading indicator. The listener gets
     * onError for both a null reply and a failed request.
     */
    public static void getBanner(Context context, final ModelManagerListener listener) {
        Map<String, String> params = new HashMap<>();
        new HttpGet(context, "http://api.league-scores.example/backend/web/index.php/api/showBanner", params, false, new HttpListener() {
            @Override
            public void onHttpResponse(Object obj) {
                if (obj != null) {
                    listener.onSuccess(obj.toString());
                } else {
                    listener.onError();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(VolleyError error) {
                listener.onError();
            }
        });

    }


}
