package selvovia.liga.dunia.configs;

/**
 * Constants are inlined into callers, so changing a flag needs a full rebuild.
 */
public class ConfigSmartLog {
	public static final boolean DEBUG_DB				= false;
	public static final boolean DEBUG_MODE				= true;	//Use this for logs from app execution.
	public static final boolean DEBUG_WS				= true;
}
