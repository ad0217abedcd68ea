package beldetia.struc.sgroup;

import beldetia.struc.MolBond;

import java.util.Map;

/**
 * Helpers for superatom groups.
 */
public class SuperatomSgroupUtil {

	private SuperatomSgroupUtil() {
	}

	/**
	 * The attachment point of the group that the bond crosses, or null.
	 */
	public static AttachmentPoint getAttachmentPointOfCrossingBond(SuperatomSgroup sgroup, MolBond bond) {
		for (Map.Entry<AttachmentPoint, MolBond> e : sgroup.crossingBonds(false).entrySet()) {
			if (e.getValue() == bond) {
				return e.getKey();
			}
		}
		return null;
	}
}
