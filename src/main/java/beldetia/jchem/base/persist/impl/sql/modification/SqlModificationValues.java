package beldetia.jchem.base.persist.impl.sql.modification;

import java.util.List;

/**
 * Interface between sql structure stores and modification prepared statements.
 */
public interface SqlModificationValues {

	/**
	 * Returns the required field names.
	 * @return the required field names
	 */
	public abstract List<String> getRequiredFieldNameList();

	/**
	 * Returns true if the data of this field should not be updated.
	 * @param field name of the field
	 * @return true if the data of this field should not be updated
	 */
	public abstract boolean isUnchanged(String field);

	/**
	 * Returns the value of the given field.
	 * @param field name of the field
	 * @return the value of the given field
	 */
	public abstract Object getValue(String field);

	/**
	 * Returns the type of the given field.
	 * This value is passed to the method {@link java.sql.PreparedStatement#setObject(int,Object,int)}.
	 * @param field name of the field
	 * @return the type of the given field
	 */
	public abstract Object getType(String field);

}
