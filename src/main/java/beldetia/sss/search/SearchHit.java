package beldetia.sss.search;

/**
 * One hit of a search: the target atom index of each query atom, -1 for a query atom left out of
 * the search.
 */
public class SearchHit
{
    private final int[] mapping;

    public SearchHit(final int[] mapping)
    {
        this.mapping = mapping;
    }

    /**
     * @return the target atom index of each query atom, by query atom index
     */
    public int[] getMapping()
    {
        return this.mapping;
    }
}
