package beldetia.struc;

import java.util.ArrayList;

/**
 * A point-like item of a document that is neither an atom nor a graphical object. Each document
 * keeps its own items. Equality is identity.
 */
public class NoStructure implements java.io.Serializable {

	private final DPoint3 location;
	private boolean selected;

	public NoStructure(DPoint3 location) {
		this.location = new DPoint3(location);
	}

	/**
	 * A copy of the items stored on the document.
	 */
	public static Iterable<NoStructure> getAllFromDocument(MDocument doc) {
		return new ArrayList<>(doc.noStructures);
	}

	/**
	 * Stores the item on the document unless it is there already.
	 */
	public static void storeInDocument(NoStructure s, MDocument doc) {
		if (!doc.noStructures.contains(s)) {
			doc.noStructures.add(s);
		}
	}

	public static void removeFromDocument(NoStructure s, MDocument doc) {
		doc.noStructures.remove(s);
	}

	/**
	 * Stores the selected items of a document on its selection document.
	 */
	public static void addToSelection(MDocument doc, MDocument selDoc) {
		for (NoStructure s : doc.noStructures) {
			if (s.isSelected()) {
				storeInDocument(s, selDoc);
			}
		}
	}

	/**
	 * A new point at the location.
	 */
	public DPoint3 getLocation() {
		return new DPoint3(location);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
