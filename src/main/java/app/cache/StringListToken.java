/*
 * Gives Gson the full ArrayList<String> type, which a plain Class object cannot carry.
 */
package app.cache;

import java.util.ArrayList;

public final class StringListToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
