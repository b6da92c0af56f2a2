package resources;

/**
 * Resource id defaults.
 */
public final class ResourceDefaults {

	/** The id of no resource. */
	public static final int noResource = android.content.res.Resources.ID_NULL;
}
