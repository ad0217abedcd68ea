package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

import java.util.Map;

/**
 * Atoms bonded together to one central atom (atomic number {@link MolAtom#MULTICENTER}), as in a
 * bond from a metal to an aromatic ring.
 */
public class MulticenterSgroup extends Sgroup {

	private MolAtom centralAtom;

	public MulticenterSgroup(MolAtom centralAtom) {
		super(SgroupType.MULTICENTER);
		this.centralAtom = centralAtom;
	}

	public MolAtom getCentralAtom() {
		return centralAtom;
	}

	@Override
	protected Sgroup copy(Map<MolAtom, MolAtom> images) {
		MulticenterSgroup copy = (MulticenterSgroup) super.copy(images);
		if (copy != null) {
			copy.centralAtom = images.get(centralAtom);
		}
		return copy;
	}
}
