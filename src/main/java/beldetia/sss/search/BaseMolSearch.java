package beldetia.sss.search;

import beldetia.struc.BondType;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.search.AromatizationMethod;
import com.beldetia.search.CustomMatcher;
import com.beldetia.search.SimpleSearcher;
import com.beldetia.search.transformation.Transformer;
import com.beldetia.search.transformation.transformers.Aromatizer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Substructure search: maps each query atom onto its own target atom, atom by atom with
 * backtracking, so that every query bond has a matching target bond between the mapped atoms.
 *
 * <p>The transformer runs on copies of the query and the target first. Atoms match by element,
 * bonds by type (a query bond of a combined type, such as single or double, matches either unless
 * exact query bond matching is on), and charge, isotope, radical and atom map are compared where the
 * options switch them on. An R-atom or pseudo atom of the query stands for any atom, unless exact
 * query atom matching is on: then it matches only an atom of the same kind and label. A hit that
 * uses the same target atoms as an earlier one is skipped, unless the search is order sensitive.</p>
 */
public class BaseMolSearch implements SimpleSearcher
{
    private final Transformer transformer;
    private final MolSearchOptions options;

    private Molecule query;
    private int[] queryAtoms;
    private Molecule target;
    private int[] targetAtoms;
    /** Target atom of each query atom fixed by addMatch. */
    private final Map<Integer, Integer> fixedPairs = new HashMap<>();
    /** The enumeration findNextHit continues, null until it starts. */
    private Matching hits;

    public BaseMolSearch(final Transformer transformer, final MolSearchOptions options)
    {
        this.transformer = transformer;
        this.options = options;
    }

    /**
     * A searcher with the query, target, atom subsets and fixed pairs of the other one, under new
     * options and without aromatization.
     */
    public BaseMolSearch(final BaseMolSearch other, final MolSearchOptions options)
    {
        this(Aromatizer.fromMethod(AromatizationMethod.NONE), options);
        this.query = other.query;
        this.queryAtoms = other.queryAtoms;
        this.target = other.target;
        this.targetAtoms = other.targetAtoms;
        this.fixedPairs.putAll(other.fixedPairs);
    }

    @Override
    public void setQuery(final Molecule query)
    {
        setQuery(query, null);
    }

    /**
     * Only the query atoms of the given indices take part, all when null. Clears the fixed pairs.
     */
    @Override
    public void setQuery(final Molecule query, final int[] queryAtoms)
    {
        this.query = query;
        this.queryAtoms = queryAtoms;
        this.fixedPairs.clear();
        this.hits = null;
    }

    @Override
    public void setTarget(final Molecule target)
    {
        setTarget(target, null);
    }

    /**
     * Only the target atoms of the given indices may be matched, all when null. Clears the fixed pairs.
     */
    @Override
    public void setTarget(final Molecule target, final int[] targetAtoms)
    {
        this.target = target;
        this.targetAtoms = targetAtoms;
        this.fixedPairs.clear();
        this.hits = null;
    }

    /**
     * Every later hit maps the query atom onto the target atom.
     */
    @Override
    public void addMatch(final int queryAtom, final int targetAtom)
    {
        this.fixedPairs.put(queryAtom, targetAtom);
        this.hits = null;
    }

    /**
     * @return the next hit, or null when there are no more
     */
    @Override
    public SearchHit findNextHit() throws SearchException
    {
        if (this.hits == null)
        {
            this.hits = new Matching();
        }
        return this.hits.next();
    }

    /**
     * Whether any hit exists; it does not move the enumeration of findNextHit.
     */
    @Override
    public boolean isMatching() throws SearchException
    {
        return new Matching().next() != null;
    }

    /**
     * One run of the backtracking over transformed copies of the query and the target.
     */
    private final class Matching
    {
        private final Molecule queryCopy;
        private final Molecule targetCopy;
        private final CustomMatcher customMatcher;
        /** Query atoms in search order: each one after a bonded one where it can. */
        private final int[] order;
        private final boolean[] allowed;
        private final Set<Integer> reserved = new HashSet<>(fixedPairs.values());
        private final Set<BitSet> found = new HashSet<>();
        private final int[] mapping;
        private final boolean[] used;
        /** Next target atom to try at each level. */
        private final int[] candidate;
        private int level = 0;
        private boolean afterHit = false;

        Matching() throws SearchException
        {
            if (query == null || target == null)
            {
                throw new SearchException("The query and the target must be set before searching.");
            }
            this.queryCopy = query.clone();
            this.targetCopy = target.clone();
            transformer.transform(this.queryCopy);
            transformer.transform(this.targetCopy);
            this.customMatcher = options.getCustomMatching() == null ? null
                : options.getCustomMatching().create(query, this.targetCopy);
            this.order = searchOrder();
            this.allowed = selected(targetAtoms, this.targetCopy.getAtomCount());
            this.mapping = new int[this.queryCopy.getAtomCount()];
            Arrays.fill(this.mapping, -1);
            this.used = new boolean[this.allowed.length];
            this.candidate = new int[this.order.length];
            if (this.order.length == 0)
            {
                this.level = -1;
            }
        }

        private int[] searchOrder()
        {
            final boolean[] taking = selected(queryAtoms, this.queryCopy.getAtomCount());
            final int[] result = new int[taking.length];
            int count = 0;
            final Deque<Integer> queue = new ArrayDeque<>();
            for (int start = 0; start < taking.length; start++)
            {
                if (!taking[start])
                {
                    continue;
                }
                taking[start] = false;
                queue.add(start);
                while (!queue.isEmpty())
                {
                    final int i = queue.poll();
                    result[count++] = i;
                    for (final MolAtom ligand: this.queryCopy.getAtom(i).getLigands())
                    {
                        final int j = this.queryCopy.indexOf(ligand);
                        if (taking[j])
                        {
                            taking[j] = false;
                            queue.add(j);
                        }
                    }
                }
            }
            return Arrays.copyOf(result, count);
        }

        SearchHit next()
        {
            if (this.afterHit)
            {
                unmap(this.level);
                this.afterHit = false;
            }
            while (this.level >= 0)
            {
                final int queryAtom = this.order[this.level];
                int targetAtom = this.candidate[this.level];
                while (targetAtom < this.allowed.length && !feasible(queryAtom, targetAtom))
                {
                    targetAtom++;
                }
                if (targetAtom == this.allowed.length)
                {
                    if (--this.level >= 0)
                    {
                        unmap(this.level);
                    }
                    continue;
                }
                this.candidate[this.level] = targetAtom + 1;
                this.mapping[queryAtom] = targetAtom;
                this.used[targetAtom] = true;
                if (this.level < this.order.length - 1)
                {
                    this.candidate[++this.level] = 0;
                }
                else if (options.isOrderSensitiveSearch() || this.found.add(targetSet()))
                {
                    this.afterHit = true;
                    return new SearchHit(this.mapping.clone());
                }
                else
                {
                    unmap(this.level);
                }
            }
            return null;
        }

        private void unmap(final int level)
        {
            final int queryAtom = this.order[level];
            this.used[this.mapping[queryAtom]] = false;
            this.mapping[queryAtom] = -1;
        }

        private BitSet targetSet()
        {
            final BitSet set = new BitSet();
            for (final int i: this.order)
            {
                set.set(this.mapping[i]);
            }
            return set;
        }

        private boolean feasible(final int queryAtom, final int targetAtom)
        {
            final Integer fixed = fixedPairs.get(queryAtom);
            if (!this.allowed[targetAtom] || this.used[targetAtom]
                || (fixed == null ? this.reserved.contains(targetAtom) : fixed != targetAtom))
            {
                return false;
            }
            final MolAtom q = this.queryCopy.getAtom(queryAtom);
            final MolAtom t = this.targetCopy.getAtom(targetAtom);
            if (!atomsMatch(q, t)
                || (this.customMatcher != null && !this.customMatcher.match(query.getAtom(queryAtom), t)))
            {
                return false;
            }
            for (final MolBond queryBond: q.getBondArray())
            {
                final int neighbour = this.queryCopy.indexOf(queryBond.getAtom1() == q ? queryBond.getAtom2() : queryBond.getAtom1());
                if (this.mapping[neighbour] < 0)
                {
                    continue;
                }
                final MolBond targetBond = t.getBondTo(this.targetCopy.getAtom(this.mapping[neighbour]));
                if (targetBond == null || !bondsMatch(queryBond, targetBond)
                    || (this.customMatcher != null
                        && !this.customMatcher.match(query.getAtom(queryAtom).getBondTo(query.getAtom(neighbour)), targetBond)))
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Which of the atoms take part: those of the given indices, all when null.
     */
    private static boolean[] selected(final int[] indices, final int atomCount)
    {
        final boolean[] selected = new boolean[atomCount];
        if (indices == null)
        {
            Arrays.fill(selected, true);
        }
        else
        {
            for (final int i: indices)
            {
                selected[i] = true;
            }
        }
        return selected;
    }

    private boolean atomsMatch(final MolAtom q, final MolAtom t)
    {
        if (this.options.isAtomTypeMatching() && !sameType(q, t))
        {
            return false;
        }
        return (!this.options.isChargeMatching() || q.getCharge() == t.getCharge())
            && (!this.options.isIsotopeMatching() || q.getMassno() == t.getMassno())
            && (!this.options.isRadicalMatching() || q.getRadical() == t.getRadical())
            && (!this.options.isAtomMapMatching() || q.getAtomMap() == t.getAtomMap());
    }

    private boolean sameType(final MolAtom q, final MolAtom t)
    {
        final boolean special = q.getAtno() == MolAtom.RGROUP || q.isPseudo();
        if (!special)
        {
            return q.getAtno() == t.getAtno();
        }
        return !this.options.isExactQueryAtomMatching()
            || (q.getAtno() == t.getAtno() && q.getRgroup() == t.getRgroup() && Objects.equals(q.getAliasstr(), t.getAliasstr()));
    }

    private boolean bondsMatch(final MolBond q, final MolBond t)
    {
        if (!this.options.isBondTypeMatching() || q.getType() == t.getType())
        {
            return true;
        }
        if (this.options.isExactQueryBondMatching() || q.getBondType() == null || t.getBondType() == null)
        {
            return false;
        }
        switch (q.getBondType())
        {
            case SINGLE_OR_DOUBLE:
                return t.getBondType() == BondType.SINGLE || t.getBondType() == BondType.DOUBLE;
            case SINGLE_OR_AROMATIC:
                return t.getBondType() == BondType.SINGLE || t.getBondType() == BondType.AROMATIC;
            case DOUBLE_OR_AROMATIC:
                return t.getBondType() == BondType.DOUBLE || t.getBondType() == BondType.AROMATIC;
            case ANY:
                return true;
            default:
                return false;
        }
    }
}
