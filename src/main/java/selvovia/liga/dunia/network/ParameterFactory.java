/*
 * Builds a fresh HashMap of request parameters for each request shape, keyed by the constant names
 * below. Several methods add the league id by reading GlobalValue.leagueId at call time, so that
 * value must be set before those maps are built. Others add the device identifier from
 * PacketUtility.getImei(context). Each call returns a new map owned by the caller, and values are
 * put as given, including null.
 */
package selvovia.liga.dunia.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import selvovia.liga.dunia.configs.GlobalValue;
import selvovia.liga.dunia.utilities.PacketUtility;

/**
 * Factory with convenience methods for building request parameter lists.
 */
public final class ParameterFactory {

	/**
	 * Server-side parameter names. They are mutable statics, so reassigning one changes every map
	 * built afterwards.
	 */
	private static String KEY_CLUB_ID = "clubId";
	private static String KEY_ROUND_ID = "roundId";
	/**
	 * A match is identified by the plain key id, and createMatchIdParams sends no league id with
	 * it.
	 */
	private static String KEY_MATCH_ID = "id";

	private static String KEY_GCM_ID = "gcm_id";
	private static String KEY_IMEI_ID = "ime";
	private static String KEY_DEVICE_TYPE = "type";
	private static String KEY_MANUAL_NOTIFICATION = "status";
	private static String KEY_LEAGUE_ID = "leagueId";
	private static String KEY_DATE = "date";
	private static String KEY_DEFAULT = "default";

	public static Map<String, String> createClubIdParams(String clubId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_CLUB_ID, clubId);
		params.put(KEY_LEAGUE_ID, GlobalValue.leagueId);
		return params;
	}

	public static Map<String, String> createRoundIdParams(String roundId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_ROUND_ID, roundId);
		params.put(KEY_LEAGUE_ID, GlobalValue.leagueId);
		return params;
	}

	public static Map<String, String> createClubandRoundIdParams(String clubId, String roundId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_CLUB_ID, clubId);
		params.put(KEY_ROUND_ID, roundId);
		params.put(KEY_LEAGUE_ID, GlobalValue.leagueId);
		return params;
	}

	public static Map<String, String> createMatchIdParams(String matchId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_MATCH_ID, matchId);
		return params;
	}

	/**
	 * Registers the push token together with the device identifier. Type and status are fixed at
	 * "1" here, while the notification and settings builders take status from the caller.
	 */
	public static Map<String, String> createGCMIdParams(Context context, String regid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_GCM_ID, regid);
		params.put(KEY_IMEI_ID, PacketUtility.getImei(context));
		params.put(KEY_DEVICE_TYPE, "1");
		params.put(KEY_MANUAL_NOTIFICATION, "1");
		return params;
	}

	/**
	 * Unlike createUpdateSettingsParam, this map carries no league id, so it has three entries:
	 * ime, status and clubId.
	 */
	public static Map<String, String> createNotificationParams(Context context, String getNotification, String clubsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_IMEI_ID, PacketUtility.getImei(context));
		params.put(KEY_MANUAL_NOTIFICATION, getNotification);
		params.put(KEY_CLUB_ID, clubsId);
		return params;
	}

	public static Map<String, String> createLeagueIdParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_LEAGUE_ID, GlobalValue.leagueId);
		return params;
	}

	/**
	 * Only date and default are sent; neither the league id nor the device identifier is added.
	 */
	public static Map<String, String> createDashboardParams(String date, String strDefault) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_DATE, date);
		params.put(KEY_DEFAULT, strDefault);
		return params;
	}

	public static Map<String, String> createGetSettingsParam(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_IMEI_ID, PacketUtility.getImei(context));
		params.put(KEY_LEAGUE_ID, GlobalValue.leagueId);
		return params;
	}

	public static Map<String, String> createUpdateSettingsParam(Context context, String status, String clubId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_IMEI_ID, PacketUtility.getImei(context));
		params.put(KEY_MANUAL_NOTIFICATION, status);
		params.put(KEY_CLUB_ID, clubId);
		params.put(KEY_LEAGUE_ID, GlobalValue.leagueId);
		return params;
	}

}
