package beldetia.marvin.paint.internal.util.sgroup;

import beldetia.struc.MolBond;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The S-group bonds registered on a document, each entity beside its bond. Entries added or
 * updated since the last {@link #removeUnmarkedBonds()} are marked; that call drops the others, so
 * bonds that are no longer registered leave the container at the next paint.
 */
public class SgroupBondContainer implements Iterable<SgroupBondEntity> {

	private final List<SgroupBondEntity> entities = new ArrayList<SgroupBondEntity>();
	private final List<MolBond> molBonds = new ArrayList<MolBond>();
	private final Set<MolBond> marked = new HashSet<MolBond>();

	@Override
	public Iterator<SgroupBondEntity> iterator() {
		return entities.iterator();
	}

	int indexOf(SgroupBondEntity entity) {
		return entities.indexOf(entity);
	}

	SgroupBondEntity get(int index) {
		return entities.get(index);
	}

	MolBond getMolBond(int index) {
		return molBonds.get(index);
	}

	boolean contains(MolBond bond) {
		return molBonds.contains(bond);
	}

	void add(SgroupBondEntity entity, MolBond bond) {
		entities.add(entity);
		molBonds.add(bond);
		marked.add(bond);
	}

	/**
	 * Replaces the entity of the bond.
	 */
	void updated(SgroupBondEntity entity, MolBond bond) {
		entities.set(molBonds.indexOf(bond), entity);
		marked.add(bond);
	}

	/**
	 * Drops the entries not marked since the last call, and unmarks the rest.
	 */
	void removeUnmarkedBonds() {
		for (int i = molBonds.size() - 1; i >= 0; i--) {
			if (!marked.contains(molBonds.get(i))) {
				entities.remove(i);
				molBonds.remove(i);
			}
		}
		marked.clear();
	}

	void clear() {
		entities.clear();
		molBonds.clear();
		marked.clear();
	}
}
