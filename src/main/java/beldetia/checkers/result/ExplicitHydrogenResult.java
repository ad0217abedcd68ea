package beldetia.checkers.result;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;

import java.util.List;

/**
 * A report of explicit hydrogens, with the options to convert them to implicit ones with.
 */
@PublicAPI
public class ExplicitHydrogenResult extends StructureCheckerResult {

	private final int implicitizeFlag;

	public ExplicitHydrogenResult(Molecule molecule, List<MolAtom> atoms, List<MolBond> bonds,
			StructureCheckerErrorType errorType, int implicitizeFlag) {
		super(molecule, atoms, bonds, errorType);
		this.implicitizeFlag = implicitizeFlag;
	}

	/**
	 * The option bits for
	 * {@link beldetia.calculations.hydrogenize.Hydrogenize#convertExplicitHToImplicit(Molecule, int)}.
	 */
	public int getImplicitizeFlag() {
		return implicitizeFlag;
	}
}
