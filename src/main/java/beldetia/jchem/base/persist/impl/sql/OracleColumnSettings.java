package beldetia.jchem.base.persist.impl.sql;

import java.sql.Types;

/**
 * Utility class responsible to generate column settings parameters for certain database column types.
 *
 */
public enum OracleColumnSettings {
    /**
     * Single enum constant, so all callers share one stateless instance.
     */
    INSTANCE;

    /**
     * Template with bracketed placeholders for sequence name and start value; the placeholders
     * must be substituted before the statement is run.
     */
    public static final String CREATE_SEQUENCE_SQL = "CREATE SEQUENCE [SEQUENCENAME] INCREMENT BY 1 START WITH " +
            "[STARTWITH]";

    /**
     * Returns the column storage part for the given column type. LOB columns are stored as cached secure files.
     *
     * @param colType the data type, which can come from a Java sql types like java.sql.Types.CLOB, for example.
     * @param colName the name of the column
     * @return the column storage part of the column, or an empty string for non-LOB columns
     */
    public String getColumnStorageExtension(int colType, String colName) {
        // Only CLOB and BLOB get a storage clause; every other type code, NCLOB included, gets an
        // empty string.
        if (colType == Types.CLOB || colType == Types.BLOB) {
            return " LOB (" + colName + ") STORE AS SECUREFILE (CACHE)";
        }
        return "";
    }

    public String createSequenceString(String sequenceName) {
        // New sequences start at 1 unless a start value is given.
        return createSequenceString(sequenceName, "1");
    }

    /**
     * Creates the Oracle sequence creation string for the given sequence name.
     *
     * @param sequenceName the name of the sequence
     * @param startWith the starting identifier of the sequence
     * @return the SQL string creating the sequence
     */
    public String createSequenceString(String sequenceName, String startWith) {
        // Both arguments are concatenated unquoted, so they must already be valid SQL tokens.
        return "CREATE SEQUENCE " + sequenceName + " INCREMENT BY 1 START WITH " + startWith;
    }

}
