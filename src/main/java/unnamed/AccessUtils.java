/*
 * Decides whether reflection may reach a member or a class. canAccess hands off to a single
 * AccessChecker, chosen once when that class is first loaded. On Java 9 or later it calls
 * AccessibleObject.canAccess through reflection. Otherwise, or when that method cannot be found,
 * it answers true for everything. checkAccess applies an ordered list of ReflectionAccessFilter
 * checks.
 */
package unnamed;

import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public class AccessUtils
{

    /**
     * The first call loads AccessChecker, and its static block picks the implementation that every
     * later call then reuses.
     */
    public static boolean canAccess(AccessibleObject accessibleObject, Object o) {
        return AccessChecker.INSTANCE.canAccess(accessibleObject, o);
    }

    /**
     * Filters are asked in list order and the first result that is not INDECISIVE wins. For
     * example, [INDECISIVE, BLOCK_ALL, ALLOW] yields BLOCK_ALL. An empty list, or one where every
     * filter is indecisive, yields ALLOW.
     */
    public static ReflectionAccessFilter.FilterResult checkAccess(List<ReflectionAccessFilter> filters, Class<?> type) {
        for (ReflectionAccessFilter filter : filters) {
            ReflectionAccessFilter.FilterResult result = filter.check(type);
            if (result != ReflectionAccessFilter.FilterResult.INDECISIVE) {
                return result;
            }
        }
        return ReflectionAccessFilter.FilterResult.ALLOW;
    }

    public abstract static class AccessChecker {
        public static final AccessChecker INSTANCE;

        public abstract boolean canAccess(final AccessibleObject obj, final Object target);

        static {
            AccessChecker ac = null;
            if (JavaVersion.isJava9OrLater()) {
                try {
                    // The lookup is done by reflection, so this class needs no compile-time link
                    // to the method. If it is absent, the empty catch leaves ac null and the
                    // permissive fallback is used.
                    final Method method = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    ac = new AccessChecker() {
                        @Override
                        public boolean canAccess(AccessibleObject obj, Object target) {
                            try {
                                // Any reflective failure, including one thrown inside canAccess,
                                // reaches callers as an unchecked RuntimeException.
                                return (Boolean) method.invoke(obj, target);
                            }
                            catch (Exception e) {
                                throw new RuntimeException("Failed invoking canAccess", e);
                            }
                        }
                    };
                }
                catch (NoSuchMethodException ex) {
                }
            }
            if (ac == null) {
                ac = new AccessChecker() {
                    @Override
                    public boolean canAccess(final AccessibleObject obj, final Object target) {
                        return true;
                    }
                };
            }
            INSTANCE = ac;
        }
    }
}
