/*
 * Pairs a search type code with the switches of MatchingOptions. Instances come from the public
 * constructor or from Builder.build, which hand the type and a builder to the private constructor.
 * A new Builder starts at type 2. A Builder made from existing options copies their switches, and
 * also their type when they are MolSearchOptions.
 */
package beldetia.sss.search;

import com.beldetia.search.CustomMatcherFactory;
import com.beldetia.search.MatchingOptions;

/**
 * The matching options that BaseMolSearch reads, with the kind of search they are for.
 */
public class MolSearchOptions extends MatchingOptions
{
    /**
     * The search type code; 2, the substructure search, is the one BaseMolSearch runs.
     */
    private final int searchType;

    /**
     * Options of the given search type with the default switches of {@link MatchingOptions.Builder}.
     */
    public MolSearchOptions(final int searchType)
    {
        // Builder here is the nested builder, so the switches keep their defaults; its own type of
        // 2 is not used, and the given type is kept instead.
        this(searchType, new Builder());
    }

    private MolSearchOptions(final int searchType, final Builder builder)
    {
        super(builder);
        this.searchType = searchType;
    }

    /**
     * Builds substructure search options, or, copying options, options of their search type.
     */
    public static class Builder extends MatchingOptions.Builder
    {
        /**
         * No setter changes this, so a type other than 2 only arrives by copying MolSearchOptions.
         */
        private int searchType = 2;

        public Builder()
        {
        }

        public Builder(final MatchingOptions opts)
        {
            super(opts);
            // A plain MatchingOptions has no type of its own, so the builder keeps type 2.
            if (opts instanceof MolSearchOptions)
            {
                this.searchType = ((MolSearchOptions)opts).searchType;
            }
        }

        /**
         * Each override sets the inherited field and returns this Builder, so a chain such as new
         * Builder().chargeMatching(true).build() ends in MolSearchOptions without a cast.
         */
        @Override
        public Builder atomTypeMatching(final boolean enabled)
        {
            this.atomTypeMatching = enabled;
            return this;
        }

        @Override
        public Builder bondTypeMatching(final boolean enabled)
        {
            this.bondTypeMatching = enabled;
            return this;
        }

        @Override
        public Builder chargeMatching(final boolean enabled)
        {
            this.chargeMatching = enabled;
            return this;
        }

        @Override
        public Builder isotopeMatching(final boolean enabled)
        {
            this.isotopeMatching = enabled;
            return this;
        }

        @Override
        public Builder radicalMatching(final boolean enabled)
        {
            this.radicalMatching = enabled;
            return this;
        }

        @Override
        public Builder atomMapMatching(final boolean enabled)
        {
            this.atomMapMatching = enabled;
            return this;
        }

        @Override
        public Builder exactQueryAtomMatching(final boolean enabled)
        {
            this.exactQueryAtomMatching = enabled;
            return this;
        }

        @Override
        public Builder exactQueryBondMatching(final boolean enabled)
        {
            this.exactQueryBondMatching = enabled;
            return this;
        }

        @Override
        public Builder customMatching(final CustomMatcherFactory matcherFactory)
        {
            this.customMatcherFactory = matcherFactory;
            return this;
        }

        @Override
        public Builder orderSensitive(final boolean enabled)
        {
            this.orderSensitive = enabled;
            return this;
        }

        @Override
        public MolSearchOptions build()
        {
            // The builder's current type and switches go to the private constructor, which passes
            // the builder on to MatchingOptions.
            return new MolSearchOptions(this.searchType, this);
        }
    }
}
