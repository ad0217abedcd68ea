/*
 * Converts Molecule objects to and from MRV XML: reading parses the text with the JDK DOM parser,
 * and writing builds the text by hand. For each molecule element, molecule() first turns every
 * atom, from either array form, into a map of attribute names to values, so that atom() reads both
 * forms alike, and indexes the atoms by id for the bonds' atomRefs2. Writing numbers the atoms a1,
 * a2, … for the bonds to reference, and attribute() omits nulls and Integer zeros, which reading
 * turns back into defaults.
 */
package beldetia.formats;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.PeriodicSystem;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * MRV, the XML format, in its plain molecule form: a molecule element with an atom array and a
 * bond array. Atoms have an element type, 2D or 3D coordinates, charge, isotope, radical, valence,
 * atom map and alias; bonds an order (or query type) and a wedge. Atom arrays are read in both the
 * element form, which is written, and the compact form of one attribute per property.
 */
final class Mrv {

	/** The query types of bond types 5 to 8. */
	private static final String[] QUERY_TYPES = {"SD", "SA", "DA", "Any"};
	/**
	 * Bond type stored as convention="cxn:coord" instead of an order, when reading and when
	 * writing.
	 */
	private static final int COORDINATE = 9;
	private static final String COORDINATE_CONVENTION = "cxn:coord";
	/** The wedge marks and their stereo flags. */
	private static final String[] WEDGES = {"W", "H"};
	/**
	 * Parallel to WEDGES; the writer masks flags with 0x30, so the value 0x30 matches neither and
	 * gets no wedge.
	 */
	private static final int[] WEDGE_FLAGS = {0x10, 0x20};

	private Mrv() {
	}

	/**
	 * The molecules of the document: each molecule element that is not inside another one.
	 */
	static List<Molecule> read(String text) throws MolFormatException {
		NodeList nodes;
		try {
			// getElementsByTagName returns molecule elements at any depth, in document order.
			nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(text))).getElementsByTagName("molecule");
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// Parser failures reach callers only as MolFormatException.
			throw new MolFormatException("Malformed MRV: " + e.getMessage(), e);
		}
		List<Molecule> molecules = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node parent = nodes.item(i).getParentNode();
			// Only the direct parent is tested; a molecule whose parent is a molecule element is
			// skipped.
			if (!"molecule".equals(parent.getNodeName())) {
				try {
					molecules.add(molecule((Element) nodes.item(i)));
				} catch (NumberFormatException e) {
					// Integer.parseInt and Double.parseDouble in molecule() and atom() throw
					// NumberFormatException for non-numbers, which becomes a MolFormatException
					// here.
					throw new MolFormatException("Not a number in MRV: " + e.getMessage(), e);
				}
			}
		}
		return molecules;
	}

	private static Molecule molecule(Element m) throws MolFormatException {
		Molecule mol = new Molecule();
		mol.setAbsStereo("true".equals(m.getAttribute("absStereo")));
		// Shared by all atom arrays, so a bond can reference an atom of any array; a repeated id
		// keeps the later atom.
		Map<String, MolAtom> ids = new HashMap<>();
		for (Element array : children(m, "atomArray")) {
			List<Map<String, String>> atoms = new ArrayList<>();
			// Compact form: each attribute is a whitespace list whose i-th value belongs to atom
			// i, so elementType="C O" x2="0 1.5" gives {C, 0} and {O, 1.5}.
			if (array.hasAttribute("elementType")) {
				NamedNodeMap columns = array.getAttributes();
				for (int k = 0; k < columns.getLength(); k++) {
					String[] values = columns.item(k).getNodeValue().trim().split("\\s+");
					String name = columns.item(k).getNodeName();
					for (int i = 0; i < values.length; i++) {
						if (i == atoms.size()) {
							atoms.add(new HashMap<>());
						}
						// atomID is stored as id, the key that the element form uses.
						atoms.get(i).put(name.equals("atomID") ? "id" : name, values[i]);
					}
				}
			}
			// Atoms of the element form follow those of the compact form.
			for (Element atom : children(array, "atom")) {
				Map<String, String> properties = new HashMap<>();
				NamedNodeMap attributes = atom.getAttributes();
				for (int k = 0; k < attributes.getLength(); k++) {
					properties.put(attributes.item(k).getNodeName(), attributes.item(k).getNodeValue());
				}
				atoms.add(properties);
			}
			for (Map<String, String> properties : atoms) {
				MolAtom a = atom(properties, mol);
				ids.put(properties.get("id"), a);
				mol.add(a);
			}
		}
		for (Element array : children(m, "bondArray")) {
			for (Element bond : children(array, "bond")) {
				// A missing attribute reads as "" and splits to one value, failing the check
				// below.
				String[] refs = bond.getAttribute("atomRefs2").trim().split("\\s+");
				if (refs.length != 2 || ids.get(refs[0]) == null || ids.get(refs[1]) == null) {
					throw new MolFormatException("Bond with unknown atoms in MRV: " + bond.getAttribute("atomRefs2"));
				}
				String order = bond.getAttribute("order");
				// No order means single; any other text but "A" must be an integer.
				int type = order.equals("A") ? MolBond.AROMATIC : order.isEmpty() ? 1 : Integer.parseInt(order);
				for (int k = 0; k < QUERY_TYPES.length; k++) {
					// A query type overrides the order: SD gives 5, SA 6, DA 7, Any 8.
					type = QUERY_TYPES[k].equals(bond.getAttribute("queryType")) ? 5 + k : type;
				}
				// The coordinate convention overrides both.
				type = COORDINATE_CONVENTION.equals(bond.getAttribute("convention")) ? COORDINATE : type;
				MolBond b = new MolBond(ids.get(refs[0]), ids.get(refs[1]), type);
				for (Element stereo : children(bond, "bondStereo")) {
					for (int k = 0; k < WEDGES.length; k++) {
						// setFlags replaces the flags; W gives 0x10, H 0x20, and other text keeps
						// them.
						b.setFlags(WEDGES[k].equals(stereo.getTextContent().trim()) ? WEDGE_FLAGS[k] : b.getFlags());
					}
				}
				mol.add(b);
			}
		}
		return mol;
	}

	private static MolAtom atom(Map<String, String> p, Molecule mol) {
		MolAtom a = MolImporter.newAtom(p.getOrDefault("elementType", "*"));
		if (p.containsKey("x3")) {
			a.setLocation(new DPoint3(number(p, "x3"), number(p, "y3"), number(p, "z3")));
			// An x3 on any atom makes the whole molecule 3D; a missing y3 or z3 reads as 0.
			mol.setDim(3);
		} else {
			a.setLocation(new DPoint3(number(p, "x2"), number(p, "y2"), 0));
		}
		a.setCharge((int) number(p, "formalCharge"));
		a.setMassno((int) number(p, "isotope"));
		// -1 means no valence, as in Molfile; an explicit 0 is kept.
		a.setValenceProp(p.containsKey("mrvValence") ? (int) number(p, "mrvValence") : -1);
		a.setAtomMap((int) number(p, "mrvMap"));
		// Digits are removed before a case-insensitive match with the RadicalValue names; no match
		// keeps the radical that newAtom gave.
		String radical = p.getOrDefault("radical", "").replaceAll("\\d", "");
		for (MolAtom.RadicalValue r : MolAtom.RadicalValue.values()) {
			a.setRadical(r.name().equalsIgnoreCase(radical) ? r.getIntValue() : a.getRadical());
		}
		String alias = p.get("mrvAlias");
		// "0" is the compact form's filler for an atom without alias.
		if (alias != null && !alias.equals("0")) {
			a.setAliasstr(alias);
		}
		return a;
	}

	/**
	 * A number attribute, 0 when it is absent or "0"-filled in a compact array.
	 */
	private static double number(Map<String, String> p, String name) {
		return Double.parseDouble(p.getOrDefault(name, "0"));
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> found = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Direct element children only, unlike getElementsByTagName.
			if (n instanceof Element && n.getNodeName().equals(name)) {
				found.add((Element) n);
			}
		}
		return found;
	}

	static String write(Molecule mol) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<cml><MDocument><MChemicalStruct>\n<molecule molID=\"m1\"");
		sb.append(mol.isAbsStereo() ? " absStereo=\"true\"" : "").append(">\n<atomArray>\n");
		MolAtom[] atoms = mol.getAtomArray();
		Map<MolAtom, String> ids = new HashMap<>();
		for (int i = 0; i < atoms.length; i++) {
			MolAtom a = atoms[i];
			// Ids a1, a2, … follow the atom array order; the bond loop looks them up.
			ids.put(a, "a" + (i + 1));
			DPoint3 p = a.getLocation();
			sb.append("<atom");
			attribute(sb, "id", ids.get(a));
			attribute(sb, "elementType", a.getAtno() >= 1 && a.getAtno() <= 118 ? PeriodicSystem.getSymbol(a.getAtno()) : "*");
			if (mol.getDim() == 3) {
				attribute(sb, "x3", p.x);
				attribute(sb, "y3", p.y);
				attribute(sb, "z3", p.z);
			} else {
				attribute(sb, "x2", p.x);
				attribute(sb, "y2", p.y);
			}
			attribute(sb, "formalCharge", a.getCharge());
			attribute(sb, "isotope", a.getMassno());
			attribute(sb, "radical", a.getRadical() == 0 ? null : a.getRadicalValue().name().toLowerCase(Locale.ROOT));
			// Only a negative valence is left out; 0 is passed as the text "0", which attribute()
			// keeps.
			attribute(sb, "mrvValence", a.getValenceProp() < 0 ? null : String.valueOf(a.getValenceProp()));
			attribute(sb, "mrvMap", a.getAtomMap());
			attribute(sb, "mrvAlias", a.getAliasstr());
			sb.append("/>\n");
		}
		sb.append("</atomArray>\n<bondArray>\n");
		MolBond[] bonds = mol.getBondArray();
		for (int i = 0; i < bonds.length; i++) {
			MolBond b = bonds[i];
			int type = b.getType();
			sb.append("<bond");
			attribute(sb, "id", "b" + (i + 1));
			attribute(sb, "atomRefs2", ids.get(b.getAtom1()) + " " + ids.get(b.getAtom2()));
			// Query and coordinate types are written as order 1, and the queryType or convention
			// attribute carries the real type, which the reader applies after the order.
			attribute(sb, "order", type == MolBond.AROMATIC ? "A" : type == 2 || type == 3 ? type : 1);
			attribute(sb, "queryType", type >= 5 && type <= 8 ? QUERY_TYPES[type - 5] : null);
			attribute(sb, "convention", type == COORDINATE ? COORDINATE_CONVENTION : null);
			String wedge = null;
			for (int k = 0; k < WEDGES.length; k++) {
				// At most one mark matches, since 0x10 and 0x20 differ under the 0x30 mask.
				wedge = (b.getFlags() & 0x30) == WEDGE_FLAGS[k] ? WEDGES[k] : wedge;
			}
			sb.append(wedge == null ? "/>\n" : "><bondStereo>" + wedge + "</bondStereo></bond>\n");
		}
		return sb.append("</bondArray>\n</molecule>\n</MChemicalStruct></MDocument></cml>\n").toString();
	}

	/**
	 * Writes an attribute, leaving out a null value and a zero number.
	 */
	private static void attribute(StringBuilder sb, String name, Object value) {
		// Only Integer zeros are dropped; a coordinate of 0.0 is a Double and is written.
		if (value != null && !(value instanceof Integer && (Integer) value == 0)) {
			// & is replaced first so that the entities added next are not escaped again.
			String text = value.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
			sb.append(' ').append(name).append("=\"").append(text).append('"');
		}
	}
}
