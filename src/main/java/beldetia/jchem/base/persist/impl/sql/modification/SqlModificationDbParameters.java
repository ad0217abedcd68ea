package beldetia.jchem.base.persist.impl.sql.modification;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * An interface for wrapping the database needed in {@link SqlModificationStatement} to form an sql update or insert
 */
public interface SqlModificationDbParameters {
    Connection getConnection();

    String getTimestamp();

    boolean isDbMsSqlServer();

    boolean isDbAccess();

    boolean isDbOracle();

    boolean isDbPostGreSQL();

    /**
     * Unlike the other checks, this one is declared to throw a SQL exception.
     */
    boolean isDbOracleCompatibilityMode() throws SQLException;
}
