package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/**
 * A reaction: reactant and product molecules. As a graph it shows the atoms of all of them.
 */
public class RxnMolecule extends Molecule {

	private final List<Molecule> reactants = new ArrayList<>();
	private final List<Molecule> products = new ArrayList<>();

	@Override
	List<Molecule> parts() {
		List<Molecule> parts = new ArrayList<>(reactants);
		parts.addAll(products);
		return parts;
	}

	/**
	 * A deep copy of every component.
	 */
	@Override
	public RxnMolecule clone() {
		RxnMolecule copy = new RxnMolecule();
		for (Molecule m : reactants) {
			copy.addReactant(m.clone());
		}
		for (Molecule m : products) {
			copy.addProduct(m.clone());
		}
		copySettings(copy);
		return copy;
	}

	public void addReactant(Molecule reactant) {
		reactants.add(reactant);
		reactant.parent = this;
	}

	public void addProduct(Molecule product) {
		products.add(product);
		product.parent = this;
	}

	public Molecule[] getReactants() {
		return reactants.toArray(new Molecule[0]);
	}

	public Molecule[] getProducts() {
		return products.toArray(new Molecule[0]);
	}
}
