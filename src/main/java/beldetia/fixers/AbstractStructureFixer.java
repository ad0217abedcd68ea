package beldetia.fixers;

import com.beldetia.common.annotations.PublicAPI;

/**
 * A fixer whose metadata comes from the {@link FixerInfo} and {@link Fixes} annotations of its
 * class, which a subclass must carry. The deprecated setters replace the annotated name and
 * description.
 */
@PublicAPI
public abstract class AbstractStructureFixer implements StructureFixer {

	private final FixerInfo info = getClass().getAnnotation(FixerInfo.class);
	private String name = info.name();
	private String description = info.description();

	@Override
	@Deprecated
	public String getName() {
		return name;
	}

	@Override
	@Deprecated
	public void setName(String name) {
		this.name = name;
	}

	@Override
	@Deprecated
	public String getDescription() {
		return description;
	}

	@Override
	@Deprecated
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public StructureFixerDescriptor getDescriptor() {
		return new StructureFixerDescriptor(name, description, info.actionStringToken(), info.priority(),
				getClass().getAnnotation(Fixes.class).value());
	}
}
