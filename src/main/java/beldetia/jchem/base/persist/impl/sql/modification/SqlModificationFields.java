/*
 * Exposes the id, date and descriptor field names and the typed field list.
 */
package beldetia.jchem.base.persist.impl.sql.modification;

import java.util.List;

public interface SqlModificationFields {
    String getIdFieldName();

    String getDateFieldName();

    String getDescriptorFieldName();

    List<SqlCollectionFieldType> getFieldList();
}
