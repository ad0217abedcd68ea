/*
 * Builds SQL text by filling bracketed placeholders such as [TABLENAME] with names, then either
 * prepares it or executes it on the given connection. Each public overload funnels into
 * makeSqlSafe(con, sql, parameters), which first passes the whole statement through the private
 * single-statement pass and then replaces each "[KEY]" with the value for that key, as returned by
 * getInjectionSafeIdentifier. The single-name overloads wrap the table name in a one-entry map
 * under the key TABLENAME.
 */
package beldetia.jchem.base.persist.impl.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;

/**
 * Utility methods which build SQL statements by substituting field, table and sequence names into
 * bracketed placeholders, because these names cannot be parameterized in prepared statements.
 *
 */
public enum SqlInjectionSafe {

    INSTANCE;


    public PreparedStatement createPreparedStatementSqlInjectionSafe(Connection con, String sqlString)
            throws SQLException {
        return con.prepareStatement(makeSqlSafe(con, sqlString));
    }

    public PreparedStatement createPreparedStatementSqlInjectionSafe(Connection con, String sqlString,
            String tableName) throws SQLException {
        Map<String, String> parameters = Collections.singletonMap("TABLENAME", tableName);
        return createPreparedStatementSqlInjectionSafe(con, sqlString, parameters);
    }

    public PreparedStatement createPreparedStatementSqlInjectionSafe(Connection con, String sqlString,
            Map<String, String> parameters) throws SQLException {
        String safeSqlString = makeSqlSafe(con, sqlString, parameters);
        return con.prepareStatement(safeSqlString);
    }

    public void runStatementSqlInjectionSafe(Connection con, String sqlString, String tableName)
            throws SQLException {
        final Map<String, String> parameters = Collections.singletonMap("TABLENAME", tableName);
        runStatementSqlInjectionSafe(con, sqlString, parameters);
    }

    public void runStatementSqlInjectionSafe(Connection con, String sqlString, Map<String, String> parameters)
            throws SQLException {
        String safeSqlString = makeSqlSafe(con, sqlString, parameters);
        // The statement is closed in the finally block even when execute throws. An SQLException
        // reaches the caller unchanged, while any other exception is wrapped in a
        // RuntimeException.
        try {
            Statement statement = con.createStatement();
            try {
                statement.execute(safeSqlString);
            } finally {
                statement.close();
            }
        } catch (SQLException sqlE) {
            throw sqlE;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String makeSqlSafe(Connection con, String sqlString, Map<String, String> parameters)
            throws SQLException {
        String safeSqlString = makeSqlSafe(con, sqlString);
        // Entries are applied in the map's iteration order, so a value that itself contains a
        // later key's "[KEY]" text would be replaced again by that later entry.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            safeSqlString = replace(safeSqlString, "[" + parameter.getKey() + "]",
                    getInjectionSafeIdentifier(con, parameter.getValue()));
        }
        return safeSqlString;
    }

    /**
     * Replaces every occurrence of the target in the string with the replacement.
     */
    public String replace(final String str, final String target, final String replacement) {
        int matchIndex = str.indexOf(target);

        if (matchIndex < 0) {
            return str;
        }
        final int tgtLen = target.length();
        // A step of at least 1, together with the matchIndex < strLen check, stops the loop when
        // the target is empty. For example, replacing "" in "ab" with "r" gives "rarbr".
        final int step = Math.max(tgtLen, 1);
        final int strLen = str.length();
        final int newLenHint = strLen - tgtLen + replacement.length();

        // strLen - tgtLen + replacement.length() is only a capacity hint. It turns negative only
        // when the sum exceeds Integer.MAX_VALUE.
        if (newLenHint < 0) {
            // The resulting length overflowed an int.
            throw new OutOfMemoryError("We have tried to generate a longer string than what can fit in memory.");
        }
        final StringBuilder sb = new StringBuilder(newLenHint);
        int copyStart = 0;
        // Append the segments between matches directly instead of creating substrings
    do {
        // Example: str "a[T]b[T]", target "[T]", replacement "x". Pass one appends "a" and "x" and
        // sets copyStart to 4. The next search finds index 5, so pass two appends "b" and "x" and
        // sets copyStart to 8. The search then returns -1, the empty tail is appended, and the
        // result is "axbx".
        sb.append(str, copyStart, matchIndex).append(replacement);
        copyStart = matchIndex + tgtLen;
    } while (matchIndex < strLen && (matchIndex = str.indexOf(target, matchIndex + step)) > 0);

        return sb.append(str, copyStart, strLen).toString();
    }

    // Currently returns the statement unchanged.
    private String makeSqlSafe(Connection con, String sqlString) throws SQLException {
        return sqlString;
    }

    // Currently returns the identifier unchanged.
    private String getInjectionSafeIdentifier(Connection con, String inputString) {
        return inputString;
    }

}
