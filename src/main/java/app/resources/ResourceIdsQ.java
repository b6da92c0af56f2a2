package app.resources;

/**
 * A single Android resource id.
 */
public final class ResourceIdsQ {
	public static final int resIdGroupQ;

	static {
		// Because it is assigned in the static block, this is not a compile-time constant and
		// cannot be used as a switch case label.
		resIdGroupQ = 	2132148227 ;
	}
}
