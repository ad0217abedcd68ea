/*
 * Wraps a superatom S-group and reports whether its list of free attachment point orders is
 * non-empty.
 */
package beldetia.marvin.paint.internal.util.sgroup;

import beldetia.struc.sgroup.SuperatomSgroup;

public class SuperAtomSgroupAnalyzer {

	private final SuperatomSgroup sasgroup;
	
	public SuperAtomSgroupAnalyzer(SuperatomSgroup sasgroup) {
		this.sasgroup = sasgroup;
	}
	
	public boolean hasValidConnectionPoint() {
		return !sasgroup.getFreeAttachmentPointOrders().isEmpty();
	}
	
}
