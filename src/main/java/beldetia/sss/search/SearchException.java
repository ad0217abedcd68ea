package beldetia.sss.search;

/**
 * A search that cannot run, for example because its query or target is not set.
 */
public class SearchException extends Exception
{
    public SearchException(final String message)
    {
        super(message);
    }
}
