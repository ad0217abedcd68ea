package beldetia.jchem.base.persist.impl.sql.modification;

/**
 * Describes one table column of a modification: its name, its {@link java.sql.Types} code and
 * whether the database fills it by auto-increment.
 */
public class SqlCollectionFieldType {
    private final String name;

    private final int sqlType;

    private final boolean autoIncrement;

    public SqlCollectionFieldType(String name, int sqlType, boolean autoIncrement) {
        this.name = name;
        this.sqlType = sqlType;
        this.autoIncrement = autoIncrement;
    }

    public String getName() {
        return name;
    }

    public int getSqlType() {
        return sqlType;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }
}
