package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;

/**
 * An electron drawn beside an atom, held by an {@link MElectronContainer}.
 */
public class MElectron extends MPoint {

	private final MElectronContainer container;

	MElectron(MElectronContainer container, DPoint3 location) {
		super(location);
		this.container = container;
	}

	/**
	 * The container, in any document.
	 */
	@Override
	public MObject getContainerMObject(MDocument doc) {
		return container;
	}
}
