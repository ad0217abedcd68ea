package beldetia.struc;

import beldetia.struc.graphics.MChemicalStruct;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A document: a main molecule graph with graphical objects (points, arrows, shapes, text boxes)
 * and point-like items outside the graph ({@link NoStructure}). The main graph is the first
 * object, as an {@link MChemicalStruct}.
 */
public class MDocument implements java.io.Serializable {

	private final MoleculeGraph main;
	private final List<MObject> objects = new ArrayList<>();
	final List<NoStructure> noStructures = new ArrayList<>();
	final Map<String, Object> temporaryObjects = new HashMap<>();
	private final Map<Integer, Color> bondSetColors = new HashMap<>();
	private MObject objectContainingSelection;

	/**
	 * A document around the main graph, which it becomes the document of.
	 */
	public MDocument(MoleculeGraph main) {
		this.main = main;
		main.setDocument(this);
		objects.add(new MChemicalStruct(main));
	}

	public MoleculeGraph getMainMoleculeGraph() {
		return main;
	}

	/**
	 * The main graph as a molecule, or null if it is not one.
	 */
	public Molecule getPrimaryMolecule() {
		return main instanceof Molecule ? (Molecule) main : null;
	}

	/**
	 * The objects, the main graph's {@link MChemicalStruct} first.
	 */
	public List<MObject> getAllObjects() {
		return Collections.unmodifiableList(objects);
	}

	public int getObjectCount() {
		return objects.size();
	}

	public MObject getObject(int i) {
		return objects.get(i);
	}

	/**
	 * The number of objects that take part in selection: all of them.
	 */
	public int getConnectedObjectCount() {
		return getObjectCount();
	}

	public MObject getConnectedObject(int i) {
		return getObject(i);
	}

	/**
	 * Adds the object itself, not a copy.
	 */
	public void addObject(MObject o) {
		objects.add(o);
	}

	public boolean contains(MObject o) {
		return objects.contains(o);
	}

	/**
	 * Removes every atom from the main graph, which stays the same graph, and drops the other
	 * objects and the {@link NoStructure} items.
	 */
	public void clear() {
		for (MolAtom a : main.getAtomArray()) {
			main.removeAtom(a);
		}
		objects.subList(1, objects.size()).clear();
		noStructures.clear();
	}

	/**
	 * Whether the main graph has no atoms and the document nothing else.
	 */
	public boolean isEmpty() {
		return main.isEmpty() && objects.size() == 1 && noStructures.isEmpty();
	}

	/**
	 * Selects or deselects every object, with the atoms of the main graph, and every
	 * {@link NoStructure} item.
	 */
	public void selectAllObjects(boolean selected) {
		for (MObject o : objects) {
			o.setSelected(selected);
		}
		for (NoStructure s : noStructures) {
			s.setSelected(selected);
		}
	}

	/**
	 * The object holding a selection of its own parts, or null.
	 */
	public MObject getObjectContainingSelection() {
		return objectContainingSelection;
	}

	public void setObjectContainingSelection(MObject o) {
		objectContainingSelection = o;
	}

	/**
	 * The colour of a bond set: each set number gets its own colour, the same instance each time.
	 * The hues step by the golden angle, so neighbouring numbers differ most.
	 */
	public Color getBondSetColor(int setSeq) {
		return bondSetColors.computeIfAbsent(setSeq, seq -> Color.getHSBColor(seq * 0.618034f, 0.9f, 0.8f));
	}
}
