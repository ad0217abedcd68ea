/*
 * Reorders a field list in place so that plain columns come first, then CLOB columns, then BLOB
 * columns.
 */
package beldetia.jchem.base.persist.impl.sql.modification;

import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SqlModificationHelper {

    static void changeFieldOrderToMoveLobsToTheEnd(List<SqlCollectionFieldType> fieldList) {
        // Collections.sort is stable, so fields with the same rank keep their relative order. The
        // list must be modifiable. Subtracting ranks in the range 0 to 2 cannot overflow.
        Collections.sort(fieldList, new Comparator<SqlCollectionFieldType>() {
            @Override
            public int compare(SqlCollectionFieldType o1, SqlCollectionFieldType o2) {
                int order1 = getOrder(o1.getSqlType());
                int order2 = getOrder(o2.getSqlType());
                return order1 - order2;
            }
        });
    }

    private static int getOrder(int sqlType) {
        // Ranks: BLOB is 2 and CLOB is 1. Every other SQL type is 0, so it sorts first.
        switch (sqlType) {
            case Types.BLOB:
                return 2;
            case Types.CLOB:
                return 1;
            default:
                return 0;
        }
    }
}
