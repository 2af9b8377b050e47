/* Stand-in for the JD Kepler SDK's message-text table (obfuscated name c.d.a.a.a kept). */
package c.d.a.a;

import java.util.HashMap;
import java.util.Map;

/** Looks up the SDK's user-facing messages by key. */
public class a_2 {
    private static final a_2 SINGLETON = new a_2();

    private final Map<String, String> strings = new HashMap<>();

    private a_2() {
        strings.put("kepler_check_net", "网络异常，请检查网络");
    }

    public static a_2 getSingleton() {
        return SINGLETON;
    }

    /** The message for {@code key}, or null when there is none. */
    public String getString(String key) {
        return strings.get(key);
    }
}
