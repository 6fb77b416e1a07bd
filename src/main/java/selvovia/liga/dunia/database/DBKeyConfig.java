/*
 * Names the Api table and its id, api and result columns as string constants.
 */
package selvovia.liga.dunia.database;

public final class DBKeyConfig {
    public static String TABLE_API = "Api";
    public static String KEY_API_ID = "id";
    public static String KEY_API_API = "api";
    public static String KEY_API_RESULT = "result";
}
