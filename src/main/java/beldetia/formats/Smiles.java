/*
 * Converts between SMILES strings and Molecule objects through a new Parser or Writer for each
 * call, as both keep their working state in fields. The parser walks the string once. It holds the
 * atom that new bonds attach to, a pending bond type, a stack of branch points and the open ring
 * numbers, and it sets hydrogen counts only after all bonds exist. The writer runs a depth-first
 * search per fragment that sorts bonds into tree bonds and ring closures. It then writes atoms in
 * that same order, putting all but the last child of an atom in parentheses.
 */
package beldetia.formats;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.PeriodicSystem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * SMILES: atoms of the organic subset or in brackets (isotope, hydrogen count, charge, atom map),
 * single, double, triple and aromatic bonds, lower-case aromatic atoms, branches, ring closures and
 * '.' between fragments. Stereo marks ('@', '/', '\') are read and not kept.
 * <p>
 * An atom outside brackets takes the implicit hydrogens of the model's valence rules. A lower-case
 * one takes those of the SMILES rule instead, which differs from the model's only for atoms such as
 * the sulphur of thiophene.
 */
final class Smiles {

	/** Elements written without brackets when their hydrogens follow the rules. */
	private static final Set<String> ORGANIC = Set.of("B", "C", "N", "O", "P", "S", "F", "Cl", "Br", "I");
	/** Organic-subset elements that may be aromatic, and their usual valences. */
	private static final Map<Integer, int[]> AROMATIC_VALENCES = Map.of(5, new int[] {3}, 6, new int[] {4},
			7, new int[] {3, 5}, 8, new int[] {2}, 15, new int[] {3, 5}, 16, new int[] {2, 4, 6});
	/** Lower-case symbols allowed in brackets. */
	private static final Set<String> AROMATIC_SYMBOLS = Set.of("b", "c", "n", "o", "p", "s", "se", "as", "te");
	/** Bond types of the bond symbols "-=#:/\". */
	private static final int[] BOND_TYPES = {1, 2, 3, MolBond.AROMATIC, 1, 1};

	private Smiles() {
	}

	static Molecule read(String smiles) throws MolFormatException {
		return new Parser(smiles).parse();
	}

	static String write(Molecule mol) throws MolFormatException {
		return new Writer().write(mol);
	}

	/**
	 * The hydrogens of a lower-case atom outside brackets by the SMILES rule: the lowest usual
	 * valence not below its bonds (an aromatic bond counting one), less the bonds and one more for
	 * the aromatic system.
	 */
	private static int aromaticHcount(MolAtom atom) {
		// Double and triple bonds count their order, and every other type, aromatic included,
		// counts one. Benzene carbon: sum 2, valence 4, so 4-2-1 = 1 hydrogen; pyridine nitrogen:
		// valence 3, so 0; thiophene sulphur: 2-2-1 = -1, which the max turns into 0.
		int sum = 0;
		for (MolBond b : atom.getBondArray()) {
			sum += b.getType() == 2 || b.getType() == 3 ? b.getType() : 1;
		}
		// Callers pass only b, c, n, o, p or s atoms, and each of these elements has an entry.
		for (int v : AROMATIC_VALENCES.get(atom.getAtno())) {
			if (v >= sum) {
				return Math.max(0, v - sum - 1);
			}
		}
		// Reached when the bonds exceed every usual valence, such as a carbon with five bonds.
		return 0;
	}

	private static class Parser {

		private final String s;
		private int pos;
		private final Molecule mol = new Molecule();
		/**
		 * Holds every lower-case atom, bare or bracketed; connect reads it to choose the default
		 * bond type.
		 */
		private final Set<MolAtom> aromatic = new HashSet<>();
		/** The lower-case atoms written without brackets. */
		private final List<MolAtom> bareAromatic = new ArrayList<>();
		/** The hydrogen count of each bracket atom. */
		private final Map<MolAtom, Integer> hydrogens = new LinkedHashMap<>();
		/**
		 * Maps each open ring number to the atom that opened it; ringBonds keeps the bond written
		 * at the opening, 0 for none.
		 */
		private final Map<Integer, MolAtom> ringAtoms = new HashMap<>();
		private final Map<Integer, Integer> ringBonds = new HashMap<>();

		Parser(String s) {
			this.s = s;
		}

		Molecule parse() throws MolFormatException {
			// prev is null at the start and after '.', and bond 0 means no bond symbol is pending.
			MolAtom prev = null;
			int bond = 0;
			Deque<MolAtom> branches = new ArrayDeque<>();
			while (pos < s.length()) {
				char c = s.charAt(pos++);
				// '/' and '\' map to single bonds in BOND_TYPES, so the stereo meaning is dropped.
				int symbol = "-=#:/\\".indexOf(c);
				if (c == '(' || c == '.' || symbol >= 0) {
					// These need a preceding atom and no pending bond, so "C=(C)" and ".C" fail,
					// and '.' inside a branch, as in "C(.C)", fails too.
					if (prev == null || bond != 0 || (c == '.' && !branches.isEmpty())) {
						throw error("Misplaced '" + c + "'");
					}
					if (c == '(') {
						branches.push(prev);
					} else if (c == '.') {
						prev = null;
					} else {
						bond = BOND_TYPES[symbol];
					}
				} else if (c == ')') {
					if (branches.isEmpty() || bond != 0) {
						throw error("Misplaced ')'");
					}
					// The next atom bonds to the branch point, so in "CC(O)C" the last C joins the
					// second C.
					prev = branches.pop();
				} else if (Character.isDigit(c) || c == '%') {
					if (prev == null) {
						throw error("Ring closure without an atom");
					}
					// The ring number takes the pending bond, so "C=1CCCCC1" stores a double bond
					// for ring 1.
					ringClosure(prev, ringNumber(c), bond);
					bond = 0;
				} else {
					MolAtom atom = c == '[' ? bracketAtom() : bareAtom(c);
					mol.add(atom);
					if (prev != null) {
						connect(prev, atom, bond);
					}
					prev = atom;
					bond = 0;
				}
			}
			// Any unclosed branch, ring number or trailing bond symbol, or an empty string, ends
			// here.
			if (prev == null || bond != 0 || !branches.isEmpty() || !ringAtoms.isEmpty()) {
				throw error("Unexpected end");
			}
			// Runs after all ring closures, since the hydrogens of a bare aromatic atom depend on
			// every bond.
			for (MolAtom a : bareAromatic) {
				hydrogens.put(a, aromaticHcount(a));
			}
			for (Map.Entry<MolAtom, Integer> e : hydrogens.entrySet()) {
				// Bare upper-case atoms are not in the map and keep the hydrogens the model's
				// valence rules give them.
				if (e.getKey().getImplicitHcount() != e.getValue()) {
					e.getKey().setImplicitHcount(e.getValue());
				}
			}
			return mol;
		}

		private MolFormatException error(String message) {
			return new MolFormatException(message + " at position " + pos + " of SMILES " + s);
		}

		private void connect(MolAtom a, MolAtom b, int type) throws MolFormatException {
			// Rejects "C11", which would bond an atom to itself, and "C1C1", which would bond the
			// pair a second time.
			if (a == b || a.getBondTo(b) != null) {
				throw error("Repeated bond");
			}
			if (type == 0) {
				// Aromatic only when both ends are lower case: "cc" gives an aromatic bond, "cC" a
				// single one.
				type = aromatic.contains(a) && aromatic.contains(b) ? MolBond.AROMATIC : 1;
			}
			mol.add(new MolBond(a, b, type));
		}

		private int ringNumber(char c) throws MolFormatException {
			if (c != '%') {
				return c - '0';
			}
			// "%12" gives ring 12 and moves past both digits; "%1" throws.
			if (pos + 2 > s.length() || !Character.isDigit(s.charAt(pos)) || !Character.isDigit(s.charAt(pos + 1))) {
				throw error("Two digits must follow '%'");
			}
			pos += 2;
			return Integer.parseInt(s.substring(pos - 2, pos));
		}

		private void ringClosure(MolAtom atom, int n, int bond) throws MolFormatException {
			// Removing the number frees it, so "C1CC1C1CC1" reuses 1 for a second ring.
			MolAtom other = ringAtoms.remove(n);
			if (other == null) {
				ringAtoms.put(n, atom);
				ringBonds.put(n, bond);
				return;
			}
			int opening = ringBonds.remove(n);
			// Either end may give the bond type, but they must agree: "C=1CC=1" works, "C1CC=1"
			// takes the double bond, "C=1CC#1" throws.
			if (bond != 0 && opening != 0 && bond != opening) {
				throw error("Ring bond " + n + " has two types");
			}
			connect(other, atom, bond != 0 ? bond : opening);
		}

		private MolAtom bareAtom(char c) throws MolFormatException {
			String symbol = String.valueOf(c);
			// Only Cl and Br take two characters bare; any other symbol is one character.
			if (pos < s.length() && (c == 'C' && s.charAt(pos) == 'l' || c == 'B' && s.charAt(pos) == 'r')) {
				symbol = s.substring(pos - 1, ++pos);
			}
			if (ORGANIC.contains(symbol)) {
				return new MolAtom(MolImporter.atomicNumber(symbol));
			}
			String upper = symbol.toUpperCase(Locale.ROOT);
			// Lower-case letters pass only for b, c, n, o, p and s; any other letter outside
			// brackets throws.
			if (!ORGANIC.contains(upper) || !AROMATIC_SYMBOLS.contains(symbol)) {
				throw error("Unexpected '" + c + "'");
			}
			MolAtom atom = new MolAtom(MolImporter.atomicNumber(upper));
			aromatic.add(atom);
			bareAromatic.add(atom);
			return atom;
		}

		private MolAtom bracketAtom() throws MolFormatException {
			int end = s.indexOf(']', pos);
			if (end < 0) {
				throw error("Unclosed '['");
			}
			int mass = number();
			String symbol = null;
			// Two letters are tried before one, so "[Cl]" is chlorine. An upper-case pair needs a
			// lower-case second letter, so "[CH4]" reads C and then H4. The min keeps the attempt
			// inside the brackets.
			for (int len = 2; len >= 1 && symbol == null; len--) {
				String t = s.substring(pos, Math.min(pos + len, end));
				boolean lower = !t.isEmpty() && Character.isLowerCase(t.charAt(0));
				if (t.length() == len && (lower ? AROMATIC_SYMBOLS.contains(t)
						: (len == 1 || Character.isLowerCase(t.charAt(1))) && MolImporter.atomicNumber(t) > 0)) {
					symbol = t;
				}
			}
			if (symbol == null) {
				throw error("Unknown element");
			}
			pos += symbol.length();
			// The first letter is raised so that "se" looks up "Se".
			MolAtom atom = new MolAtom(MolImporter.atomicNumber(symbol.substring(0, 1).toUpperCase(Locale.ROOT) + symbol.substring(1)));
			if (Character.isLowerCase(symbol.charAt(0))) {
				aromatic.add(atom);
			}
			atom.setMassno(Math.max(mass, 0));
			while (pos < end && s.charAt(pos) == '@') {
				pos++;
			}
			int h = 0;
			if (pos < end && s.charAt(pos) == 'H') {
				pos++;
				// "H" with no digits means one hydrogen; no H at all records 0, which parse later
				// sets on the atom.
				h = number();
				h = h < 0 ? 1 : h;
			}
			hydrogens.put(atom, h);
			if (pos < end && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
				char sign = s.charAt(pos++);
				int charge = number();
				if (charge < 0) {
					// Without digits the repeated signs count: "+" is 1, "++" is 2, and "+2" is 2.
					for (charge = 1; pos < end && s.charAt(pos) == sign; pos++) {
						charge++;
					}
				}
				atom.setCharge(sign == '+' ? charge : -charge);
			}
			if (pos < end && s.charAt(pos) == ':') {
				pos++;
				atom.setAtomMap(Math.max(number(), 0));
			}
			// Parts out of order, such as "[N+H]", leave characters before ']' and throw.
			if (pos != end) {
				throw error("Unexpected '" + s.charAt(pos) + "' in brackets");
			}
			pos++;
			return atom;
		}

		/**
		 * Reads the digits at the position, -1 when there are none.
		 */
		private int number() {
			int start = pos;
			while (pos < s.length() && Character.isDigit(s.charAt(pos))) {
				pos++;
			}
			return pos > start ? Integer.parseInt(s.substring(start, pos)) : -1;
		}
	}

	private static class Writer {

		private final StringBuilder sb = new StringBuilder();
		private final Set<MolAtom> visited = new HashSet<>();
		/**
		 * A bond is classed once, from whichever end the search reaches first.
		 */
		private final Set<MolBond> used = new HashSet<>();
		/** The ring-closure bonds of each atom, and the tree bonds to its children. */
		private final Map<MolAtom, List<MolBond>> rings = new HashMap<>();
		private final Map<MolAtom, List<MolBond>> children = new HashMap<>();
		/** The number of each ring closure written once. */
		private final Map<MolBond, Integer> open = new HashMap<>();

		String write(Molecule mol) throws MolFormatException {
			// Each atom not yet visited starts a new fragment, and the atom array order decides
			// the fragment roots.
			for (MolAtom a : mol.getAtomArray()) {
				if (!visited.contains(a)) {
					if (sb.length() > 0) {
						sb.append('.');
					}
					// The search runs first so that both ends of every ring closure are known
					// before either is written.
					search(a);
					emit(a, null);
				}
			}
			return sb.toString();
		}

		/**
		 * Depth-first search: a bond to an atom seen before closes a ring, others join children.
		 */
		private void search(MolAtom a) {
			visited.add(a);
			for (int i = 0; i < a.getBondCount(); i++) {
				MolBond b = a.getBond(i);
				if (used.add(b)) {
					MolAtom other = a.getLigand(i);
					// Reaching a visited atom by an unused bond closes a ring. In ring ABC, the
					// search goes A, B, C, and C's bond to A is listed under both A and C.
					if (visited.contains(other)) {
						rings.computeIfAbsent(other, k -> new ArrayList<>()).add(b);
						rings.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
					} else {
						children.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
						search(other);
					}
				}
			}
		}

		private void emit(MolAtom a, MolBond from) throws MolFormatException {
			if (from != null) {
				sb.append(bondSymbol(from));
			}
			sb.append(atomText(a));
			for (MolBond b : rings.getOrDefault(a, List.of())) {
				// The end written first opens the ring with the smallest free number and writes
				// the bond symbol; the later end reuses that number and frees it, so cyclohexane
				// reads "C1CCCCC1".
				Integer n = open.remove(b);
				if (n == null) {
					n = 1;
					while (open.containsValue(n)) {
						n++;
					}
					// Ring numbers above 99 have no '%' two-digit form.
					if (n > 99) {
						throw new MolFormatException("More than 99 open rings");
					}
					open.put(b, n);
					sb.append(bondSymbol(b));
				}
				sb.append(n < 10 ? "" : "%").append(n);
			}
			List<MolBond> next = children.getOrDefault(a, List.of());
			for (int i = 0; i < next.size(); i++) {
				MolBond b = next.get(i);
				// Every child but the last goes in parentheses and the last continues the chain,
				// giving "CC(O)C".
				boolean branch = i < next.size() - 1;
				sb.append(branch ? "(" : "");
				emit(b.getAtom1() == a ? b.getAtom2() : b.getAtom1(), b);
				sb.append(branch ? ")" : "");
			}
		}

		private static String bondSymbol(MolBond b) throws MolFormatException {
			// A single bond between two lower-case atoms needs '-', or the parser would read it as
			// aromatic. An aromatic bond needs ':' unless both ends are lower case.
			boolean lower = lowerCase(b.getAtom1()) && lowerCase(b.getAtom2());
			switch (b.getType()) {
			case 1:
				return lower ? "-" : "";
			case 2:
				return "=";
			case 3:
				return "#";
			case MolBond.AROMATIC:
				return lower ? "" : ":";
			default:
				throw new MolFormatException("Bond type " + b.getType() + " has no SMILES form");
			}
		}

		/**
		 * Whether the atom is written in lower case: an element that may be aromatic, with an
		 * aromatic bond.
		 */
		private static boolean lowerCase(MolAtom a) {
			// The range check keeps the symbol lookup to atomic numbers 1 to 118.
			if (a.getAtno() < 1 || a.getAtno() > 118
					|| !AROMATIC_SYMBOLS.contains(PeriodicSystem.getSymbol(a.getAtno()).toLowerCase(Locale.ROOT))) {
				return false;
			}
			for (MolBond b : a.getBondArray()) {
				if (b.getType() == MolBond.AROMATIC) {
					return true;
				}
			}
			return false;
		}

		private static String atomText(MolAtom a) throws MolFormatException {
			if (a.getAtno() < 1 || a.getAtno() > 118) {
				throw new MolFormatException("Atom " + a.getAtomSymbol(0, 0, null, null) + " has no SMILES form");
			}
			String symbol = PeriodicSystem.getSymbol(a.getAtno());
			boolean lower = lowerCase(a);
			int h = a.getImplicitHcount();
			// The bare form is used only when reading it back gives the same atom. A lower-case
			// atom's hydrogens must match the SMILES rule, and an upper-case atom needs
			// getValenceProp() below zero.
			if (ORGANIC.contains(symbol) && a.getCharge() == 0 && a.getMassno() == 0 && a.getAtomMap() == 0
					&& a.getRadical() == 0 && (lower ? aromaticHcount(a) == h : a.getValenceProp() < 0)) {
				return lower ? symbol.toLowerCase(Locale.ROOT) : symbol;
			}
			int charge = Math.abs(a.getCharge());
			// Parts follow the order bracketAtom reads: mass, symbol, hydrogens, charge, map;
			// ammonium gives "[NH4+]".
			return "[" + (a.getMassno() > 0 ? a.getMassno() : "") + (lower ? symbol.toLowerCase(Locale.ROOT) : symbol)
					+ (h > 0 ? "H" : "") + (h > 1 ? h : "")
					+ (a.getCharge() > 0 ? "+" : a.getCharge() < 0 ? "-" : "") + (charge > 1 ? charge : "")
					+ (a.getAtomMap() > 0 ? ":" + a.getAtomMap() : "") + "]";
		}
	}
}
