/*
 * Holds string constants that name the keys of JSON-style records and the coded values those
 * records may carry, grouped by comment into generic, league, round, match, club, standing,
 * top-scorer, setting, event and lineup sections. Many keys in different groups hold the same
 * text, such as "id", "name", "status" and "image", so a key's group shows where it is meant to be
 * used, not a distinct value. Every code value is a string, so it must be matched as text.
 */
package selvovia.liga.dunia.configs;

/**
 * Has only public static final String fields, so callers use it without creating an instance.
 * These are compile-time constants that Java inlines into the classes using them, so changing a
 * value means recompiling those classes.
 */
public class JsonConfigs {
	//REUSABLE KEYS
	public static final String KEY_JSON_DATA = "data";
	/**
	 * Same text as KEY_MATCH_STATUS, KEY_MATCH_DETAIL_STATUS and KEY_SETTING_STATUS; its value is
	 * expected to be JSON_STATUS_SUCCESS or JSON_STATUS_ERROR.
	 */
	public static final String KEY_JSON_STATUS = "status";
	public static final String KEY_NAME = "name";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_DRAW = "draw";
	public static final String KEY_URL = "url";
    /**
     * Differs from KEY_LEAGUE_ID: this one is "leagueId", while the league group's own id key is
     * just "id".
     */
    public static final String KEY_LEAGUEID = "leagueId";
    public static final String KEY_LINK = "link";
	
	//JSON AVAILABLES
	public static final String JSON_STATUS_SUCCESS = "success";
	public static final String JSON_STATUS_ERROR = "error";
	
	//LEAGUE KEYS
	public static final String KEY_LEAGUE_ID = "id";
	/**
	 * Same "image" text as KEY_IMAGE and KEY_CLUB_IMAGE, so any of the three reads the same field.
	 */
	public static final String KEY_LEAGUE_LOGO = "image";
    public static final String KEY_LEAGUE_TYPE = "type";
	public static final String KEY_LEAGUE_NAME = "name";
    /**
     * Each localized name key is "name_" plus a two-letter language code, such as "name_fr" for
     * French.
     */
    public static final String KEY_LEAGUE_NAME_CHINESE = "name_zh";
    public static final String KEY_LEAGUE_NAME_FRENCH = "name_fr";
    public static final String KEY_LEAGUE_NAME_GERMAN = "name_de";
    public static final String KEY_LEAGUE_NAME_ITALIAN = "name_it";
    public static final String KEY_LEAGUE_NAME_SPANISH = "name_es";
	
	//ROUND KEYS
	public static final String KEY_ROUND_ID = "id";
	public static final String KEY_ROUND_NAME = "name";
	public static final String KEY_ROUND_CURRENT = "current";
	
	//MATCH KEYS
	public static final String KEY_HOME = "home";
	public static final String KEY_AWAY = "away";
	public static final String KEY_MATCH_ID = "id";
	/**
	 * Shares "id" with KEY_MATCH_ID; the detail keys repeat the match keys' text, so either set
	 * can read the same record.
	 */
	public static final String KEY_MATCH_DETAIL_ID = "id";
	public static final String KEY_MATCH_ROUND = "round";
	public static final String KEY_MATCH_HOME = "home";
	public static final String KEY_MATCH_AWAY = "away";
	public static final String KEY_MATCH_TIME = "time";
	public static final String KEY_MATCH_DETAIL_TIME = "time";
	public static final String KEY_MATCH_DETAIL_MINUTE = "minute";
	public static final String KEY_MATCH_STATUS = "status";
	public static final String KEY_MATCH_DETAIL_STATUS = "status";
	public static final String KEY_MATCH_DETAIL_HOME = "home";
	public static final String KEY_MATCH_DETAIL_AWAY = "away";
	public static final String KEY_MATCH_DETAIL_HOMESCORE = "homeScore";
	public static final String KEY_MATCH_DETAIL_AWAYSCORE = "awayScore";
	public static final String KEY_MATCH_HOME_NAME = "homeName";
	public static final String KEY_MATCH_AWAY_NAME = "awayName";
	public static final String KEY_MATCH_STADIUM = "stadium";
	public static final String KEY_MATCH_HOME_IMAGE = "homeImage";
	public static final String KEY_MATCH_AWAY_IMAGE = "awayImage";
	public static final String KEY_MATCH_HOME_SCORE = "homeScore";
	public static final String KEY_MATCH_AWAY_SCORE = "awayScore";
	
	//MATCH STATUS
	public static final String MATCH_STATUS_NOT_STARTED = "0";
	public static final String MATCH_STATUS_ACTIVE = "1";
	public static final String MATCH_STATUS_FINISHED = "2";
	
	//CLUB KEYS
	public static final String KEY_CLUB_ID = "id";
	public static final String KEY_CLUB_NAME = "name";
	public static final String KEY_CLUB_NICKNAME = "nickname";
	public static final String KEY_CLUB_GROUP = "group";
	public static final String KEY_CLUB_IMAGE = "image";
	public static final String KEY_CLUB_STADIUM = "stadium";
	public static final String KEY_CLUB_MANAGER = "manager";
	public static final String KEY_CLUB_ESTABLISHED = "established";
	/**
	 * Is "clubUrl", unlike the generic KEY_URL, which is "url".
	 */
	public static final String KEY_CLUB_URL = "clubUrl";
	
	//CLUB STANDING KEYS
	public static final String KEY_CLUB_POSITION = "position";
	public static final String KEY_CLUB_WIN = "win";
	public static final String KEY_CLUB_LOSE = "lose";
	/**
	 * Same "draw" text as KEY_DRAW.
	 */
	public static final String KEY_CLUB_DRAW = "draw";
	public static final String KEY_CLUB_PTS = "point";
	public static final String KEY_CLUB_PLAYED = "played";
	public static final String KEY_CLUB_MGFOR = "mgFor";
	public static final String KEY_CLUB_MGAGAINST = "mgAgainst";
	public static final String KEY_CLUB_GD = "gDiff";
	
	//ADS KEYS
	public static final String KEY_ADS = "ads";
	
	//TOP SCORER KEYS
	public static final String KEY_TOP_SCORER_ID = "id";
	public static final String KEY_TOP_SCORER_PLAYER = "player";
	/**
	 * Holds "clubImage", so it reads the club's image field rather than a club id or name.
	 */
	public static final String KEY_TOP_SCORER_CLUB = "clubImage";
	public static final String KEY_TOP_SCORER_GOAL = "goal";
	
	//ADDITIONAL GAME SETTINGS (USER)
	public static final String KEY_SETTING_CLUBS = "clubId";
	public static final String KEY_SETTING_STATUS = "status";
	
	//Match events type
	public static final String EVENTS_TYPE_GOAL 						= "1";
	public static final String EVENTS_TYPE_RED_CARD 					= "2";
	public static final String EVENTS_TYPE_YELLOW_CARD 				= "3";
	public static final String EVENTS_TYPE_OWN_GOAL 					= "4";
	public static final String EVENTS_TYPE_PENALTY						= "5";
	public static final String EVENTS_TYPE_IN							= "6";
	public static final String EVENTS_TYPE_OUT							= "7";
	
	//Match events is score
	public static final String IS_SCORE					 				= "1";
	public static final String NOT_IS_SCORE				            	= "2";
	
	//Match events key id
	public static final String KEY_EVENT_ID								= "id";
	public static final String KEY_EVENT_MINUTE							= "minute";
	public static final String KEY_EVENT_TYPE							= "type";
	public static final String KEY_EVENT_CLUB_ID							= "clubId";
	public static final String KEY_EVENT_MATCH_ID							= "matchId";
	public static final String KEY_EVENT_PLAYER							= "player";
	public static final String KEY_EVENT_IS_SCORE						= "score";
	/**
	 * Is "currentScore", unlike KEY_EVENT_IS_SCORE, which is "score" and carries the IS_SCORE or
	 * NOT_IS_SCORE flag.
	 */
	public static final String KEY_EVENT_SCORES						= "currentScore";
	
	//Match lineups keys
	public static final String KEY_LINEUPS_POSITION						= "position";
	public static final String KEY_LINEUPS_ID							= "id";
	public static final String KEY_LINEUPS_PLAYER_NAME					= "name";
	public static final String KEY_LINEUPS_PLAYER_NUMBER				= "number";
	public static final String KEY_LINEUPS_CLUB_ID						= "clubId";
	public static final String KEY_LINEUPS_MATCH_ID						= "matchId";
}
