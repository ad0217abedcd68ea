package beldetia.marvin.paint.internal.util;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

/**
 * Questions about how a bond is drawn.
 */
public class BondTypeUtil {

	private BondTypeUtil() {
	}

	/**
	 * Tells whether the bond is drawn wide at the atom: a bold bond anywhere, or a wedge (plain or
	 * hashed) at its wide end, which is atom 2.
	 *
	 * @param bond the bond
	 * @param atom an end atom of the bond
	 * @return true if the bond is wide at the atom
	 */
	public static boolean isConsideredBoldBondAtAtom(MolBond bond, MolAtom atom) {
		if (bond.isBold()) {
			return true;
		}
		int stereo = bond.getFlags() & 0x30;
		return (stereo == 0x10 || stereo == 0x20) && atom == bond.getAtom2();
	}
}
