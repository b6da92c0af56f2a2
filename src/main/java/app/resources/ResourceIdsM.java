package app.resources;

/**
 * A single Android resource id.
 */
public final class ResourceIdsM {
	public static final int resIdGroupM;

	static {
		// Because it is assigned in the static block, this is not a compile-time constant, and
		// callers read it at run time.
		resIdGroupM = 	2131755009 ;
	}
}
