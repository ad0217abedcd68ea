/*
 * An immutable set of search matching flags plus an optional custom matcher factory, filled in
 * through the abstract nested Builder whose fields hold the defaults. Concrete builders supply the
 * setters and build(). The protected constructor copies every builder field once. The Builder copy
 * constructor goes the other way, seeding a builder from an existing options object so a caller
 * can change a few settings and build a new instance. By default only atom type and bond type
 * matching are on; every other flag is off and no custom factory is set.
 */
package com.beldetia.search;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

@PublicAPI public abstract class MatchingOptions
{
    public abstract static class Builder
    {
        /**
         * These two are on by default and every flag below is off, so a builder from the
         * no-argument constructor yields that combination unless setters change it.
         */
        protected boolean atomTypeMatching = true;
        protected boolean bondTypeMatching = true;
        protected boolean chargeMatching = false;
        protected boolean isotopeMatching = false;
        protected boolean radicalMatching = false;
        protected boolean atomMapMatching = false;
        protected boolean exactQueryAtomMatching = false;
        protected boolean exactQueryBondMatching = false;
        /**
         * Null means no custom matcher factory is configured; getCustomMatching returns it
         * unchanged.
         */
        protected CustomMatcherFactory customMatcherFactory = null;
        protected boolean orderSensitive = false;

        public Builder()
        {
        }

        @SuppressWarnings("WeakerAccess")
        public Builder(final MatchingOptions opts)
        {
            this.atomTypeMatching = opts.atomTypeMatching;
            this.bondTypeMatching = opts.bondTypeMatching;
            this.chargeMatching = opts.chargeMatching;
            this.isotopeMatching = opts.isotopeMatching;
            this.radicalMatching = opts.radicalMatching;
            this.atomMapMatching = opts.atomMapMatching;
            this.exactQueryAtomMatching = opts.exactQueryAtomMatching;
            this.exactQueryBondMatching = opts.exactQueryBondMatching;
            this.customMatcherFactory = opts.customMatcherFactory;
            this.orderSensitive = opts.orderSensitive;
        }

        /**
         * Each setter returns a Builder so calls can be chained; the concrete subclass decides how
         * the value is stored.
         */
        public abstract Builder atomTypeMatching(final boolean enabled);
        public abstract Builder bondTypeMatching(final boolean enabled);
        public abstract Builder chargeMatching(final boolean enabled);
        public abstract Builder isotopeMatching(final boolean enabled);
        public abstract Builder radicalMatching(final boolean enabled);
        public abstract Builder atomMapMatching(final boolean enabled);
        public abstract Builder exactQueryAtomMatching(final boolean enabled);
        public abstract Builder exactQueryBondMatching(final boolean enabled);

        @Beta
        public abstract Builder customMatching(CustomMatcherFactory matcherFactory);

        public abstract Builder orderSensitive(final boolean enabled);

        /**
         * The protected MatchingOptions constructor takes a Builder, so a subclass's build() can
         * pass itself to it.
         */
        public abstract MatchingOptions build();
    }

    private final boolean atomTypeMatching;
    private final boolean bondTypeMatching;
    private final boolean chargeMatching;
    private final boolean isotopeMatching;
    private final boolean radicalMatching;
    private final boolean atomMapMatching;
    private final boolean exactQueryAtomMatching;
    private final boolean exactQueryBondMatching;

    /**
     * This flag is read through isOrderSensitiveSearch, not an isX getter like the others.
     */
    private final boolean orderSensitive;

    /**
     * The factory is held by reference, and CustomMatcherFactory's own documentation asks for
     * thread safety because queries may run in several threads at once.
     */
    private final CustomMatcherFactory customMatcherFactory;

    /**
     * Values are copied at construction, so changing the builder afterwards does not affect this
     * instance.
     */
    protected MatchingOptions(final Builder builder)
    {
        this.atomTypeMatching = builder.atomTypeMatching;
        this.bondTypeMatching = builder.bondTypeMatching;
        this.chargeMatching = builder.chargeMatching;
        this.isotopeMatching = builder.isotopeMatching;
        this.radicalMatching = builder.radicalMatching;
        this.atomMapMatching = builder.atomMapMatching;
        this.exactQueryAtomMatching = builder.exactQueryAtomMatching;
        this.exactQueryBondMatching = builder.exactQueryBondMatching;
        this.customMatcherFactory = builder.customMatcherFactory;
        this.orderSensitive = builder.orderSensitive;
    }

    /**
     * @return True if the search takes the atom types into account.
     * @see MatchingOptions.Builder#atomTypeMatching(boolean)
     */
    public boolean isAtomTypeMatching()
    {
        return this.atomTypeMatching;
    }

    /**
     * @see MatchingOptions.Builder#bondTypeMatching(boolean)
     */
    public boolean isBondTypeMatching()
    {
        return this.bondTypeMatching;
    }

    /**
     * @see MatchingOptions.Builder#chargeMatching(boolean)
     */
    public boolean isChargeMatching()
    {
        return this.chargeMatching;
    }

    /**
     * @see MatchingOptions.Builder#isotopeMatching(boolean)
     */
    public boolean isIsotopeMatching()
    {
        return this.isotopeMatching;
    }

    /**
     * @see MatchingOptions.Builder#radicalMatching(boolean)
     */
    public boolean isRadicalMatching()
    {
        return this.radicalMatching;
    }

    /**
     * @see MatchingOptions.Builder#atomMapMatching(boolean)
     */
    public boolean isAtomMapMatching()
    {
        return this.atomMapMatching;
    }

    /**
     * @see MatchingOptions.Builder#exactQueryAtomMatching(boolean)
     */
    public boolean isExactQueryAtomMatching()
    {
        return this.exactQueryAtomMatching;
    }

    /**
     * @see MatchingOptions.Builder#exactQueryBondMatching(boolean)
     */
    public boolean isExactQueryBondMatching()
    {
        return this.exactQueryBondMatching;
    }

    /**
     * @see MatchingOptions.Builder#customMatching(CustomMatcherFactory)
     */
    @Beta
    public CustomMatcherFactory getCustomMatching()
    {
        // This returns null when no custom matching was set on the builder.
        return this.customMatcherFactory;
    }

    public boolean isOrderSensitiveSearch() { return this.orderSensitive; }
}
