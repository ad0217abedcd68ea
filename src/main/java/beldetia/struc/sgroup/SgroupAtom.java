package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;

/**
 * The atom that stands for a contracted superatom group in its molecule.
 */
public class SgroupAtom extends MolAtom {

	SuperatomSgroup sgroup;

	SgroupAtom(SuperatomSgroup sgroup) {
		super(SGROUP);
		this.sgroup = sgroup;
	}

	public SuperatomSgroup getSgroup() {
		return sgroup;
	}

	/**
	 * The name of the group.
	 */
	@Override
	public String getAtomSymbol(int mode, int options, Object context, Object settings) {
		return sgroup.getName();
	}

	@Override
	public SgroupAtom clone() {
		return (SgroupAtom) super.clone();
	}
}
