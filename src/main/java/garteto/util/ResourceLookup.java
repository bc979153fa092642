package garteto.util;

import android.content.Context;

/**
 * Finds the app's resources by name, for names that are built at run time.
 */
public class ResourceLookup {

	public static boolean hasResource(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName()) != 0;
	}

	/**
	 * The id of the string resource with this name, or 0 when there is none.
	 */
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
