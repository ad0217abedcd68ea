package beldetia.common.util;

/**
 * Three-valued logic: UNKNOWN stands for a value that may be either.
 */
public enum TernaryBoolean {
	TRUE, FALSE, UNKNOWN;

	public static TernaryBoolean not(TernaryBoolean b) {
		return b == TRUE ? FALSE : b == FALSE ? TRUE : UNKNOWN;
	}

	public static TernaryBoolean or(TernaryBoolean a, TernaryBoolean b) {
		return a == TRUE || b == TRUE ? TRUE : a == FALSE && b == FALSE ? FALSE : UNKNOWN;
	}

	public static TernaryBoolean and(TernaryBoolean a, TernaryBoolean b) {
		return not(or(not(a), not(b)));
	}
}
