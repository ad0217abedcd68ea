package beldetia.struc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Element and isotope data, read from the resource elements.txt. A precision is the number of
 * decimals a mass is given with. Abundances are in percent.
 */
public final class PeriodicSystem {

	private static final List<String> SYMBOLS = new ArrayList<>();
	private static final List<String> MASSES = new ArrayList<>();
	/** Per element: mass number, exact mass, abundance for each isotope. */
	private static final List<String[]> ISOTOPES = new ArrayList<>();
	private static final Map<String, Integer> NUMBERS = new HashMap<>();

	static {
		SYMBOLS.add("");
		MASSES.add("0");
		ISOTOPES.add(new String[0]);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				PeriodicSystem.class.getResourceAsStream("elements.txt"), StandardCharsets.US_ASCII))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (!line.startsWith("#")) {
					String[] t = line.split(" ");
					NUMBERS.put(t[0], SYMBOLS.size());
					SYMBOLS.add(t[0]);
					MASSES.add(t[1]);
					ISOTOPES.add(Arrays.copyOfRange(t, 2, t.length));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		NUMBERS.put("D", 1);
		NUMBERS.put("T", 1);
	}

	private PeriodicSystem() {
	}

	public static String getSymbol(int z) {
		return SYMBOLS.get(z);
	}

	/**
	 * The atomic number of an element symbol; "D" and "T" give hydrogen.
	 *
	 * @throws IllegalArgumentException for an unknown symbol
	 */
	public static int findAtomicNumber(String symbol) {
		Integer z = NUMBERS.get(symbol);
		if (z == null) {
			throw new IllegalArgumentException("Unknown element symbol: " + symbol);
		}
		return z;
	}

	/**
	 * The standard atomic weight, or the mass number of the longest-lived isotope for an element
	 * with no stable one.
	 */
	public static double getMass(int z) {
		return Double.parseDouble(MASSES.get(z));
	}

	public static int getMassPrecision(int z) {
		return precision(MASSES.get(z));
	}

	public static int getIsotopeCount(int z) {
		return ISOTOPES.get(z).length / 3;
	}

	/**
	 * The mass number of the j-th isotope of an element, in ascending order.
	 */
	public static int getIsotope(int z, int j) {
		return Integer.parseInt(ISOTOPES.get(z)[3 * j]);
	}

	/**
	 * The exact mass of an isotope. For an isotope missing from the table it is the mass number.
	 */
	public static double getMass(int z, int a) {
		return Double.parseDouble(isotopeField(z, a, 1));
	}

	public static int getMassPrecision(int z, int a) {
		return precision(isotopeField(z, a, 1));
	}

	/**
	 * The natural abundance of an isotope in percent, 0 for one that does not occur in nature.
	 */
	public static double getAbundance(int z, int a) {
		return Double.parseDouble(isotopeField(z, a, 2));
	}

	private static String isotopeField(int z, int a, int field) {
		String[] isotopes = ISOTOPES.get(z);
		for (int i = 0; i < isotopes.length; i += 3) {
			if (Integer.parseInt(isotopes[i]) == a) {
				return isotopes[i + field];
			}
		}
		return field == 1 ? Integer.toString(a) : "0";
	}

	private static int precision(String number) {
		int dot = number.indexOf('.');
		return dot < 0 ? 0 : number.length() - dot - 1;
	}
}
