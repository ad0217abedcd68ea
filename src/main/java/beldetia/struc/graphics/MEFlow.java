package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

/**
 * An electron-flow arrow: a curved arrow from an electron source, an atom or a bond, to a sink, an
 * atom, a bond, or two atoms between which a bond forms (an incipient bond). It runs from the
 * centre of the source to the centre of the sink, bent by 90 degrees.
 */
public class MEFlow extends MPolyline {

	private final MolAtom[] source;
	private final MolAtom[] sink;

	/**
	 * @param source one atom, or the two atoms of a bond
	 * @param sink one atom, or two atoms: of their bond, or of an incipient bond if none joins them
	 */
	public MEFlow(MolAtom[] source, MolAtom[] sink) {
		super(new MPoint(centre(source)), new MPoint(centre(sink)));
		this.source = source.clone();
		this.sink = sink.clone();
		setArcAngle(90);
		setDefaultHead();
	}

	private static DPoint3 centre(MolAtom[] atoms) {
		DPoint3 c = new DPoint3();
		for (MolAtom a : atoms) {
			c.add(a.getLocation());
		}
		c.scale(1.0 / atoms.length);
		return c;
	}

	/**
	 * The source atom, or null if the source is a bond.
	 */
	public MolAtom getSourceAtom() {
		return source.length == 1 ? source[0] : null;
	}

	/**
	 * The source bond, or null if the source is an atom.
	 */
	public MolBond getSourceBond() {
		return source.length == 2 ? source[0].getBondTo(source[1]) : null;
	}

	/**
	 * The sink atom, or null if the sink is a pair of atoms.
	 */
	public MolAtom getSinkAtom() {
		return sink.length == 1 ? sink[0] : null;
	}

	/**
	 * The sink bond, or null if the sink is an atom or an incipient bond.
	 */
	public MolBond getSinkBond() {
		return sink.length == 2 ? sink[0].getBondTo(sink[1]) : null;
	}

	/**
	 * A copy of the sink atoms.
	 */
	public MolAtom[] getSinkAtoms() {
		return sink.clone();
	}
}
