package beldetia.enumeration.homology;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Homology groups: atom aliases that stand for a whole class of groups, such as any alkyl chain
 * or any aryl ring, in generic (Markush) structures.
 */
public class HomologyUtil {

    private static final Set<String> HOMOLOGY_NAMES = new HashSet<>(Arrays.asList(
            "alkyl", "alkenyl", "alkynyl", "cycloalkyl", "cycloalkenyl", "cycloalkynyl",
            "aryl", "heteroaryl", "carbocyclyl", "heterocyclyl"));

    /**
     * Whether the alias names a homology group, in any case; false for null.
     */
    public static boolean isHomology(String alias) {
        return alias != null && HOMOLOGY_NAMES.contains(alias.toLowerCase(Locale.ROOT));
    }
}
