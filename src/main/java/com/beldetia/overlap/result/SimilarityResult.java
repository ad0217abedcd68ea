package com.beldetia.overlap.result;

import java.io.Serializable;

/**
 * A target index with its dissimilarity to a query; lower dissimilarity means more similar.
 */
public interface SimilarityResult extends Serializable {
    int getTargetIndex();

    double getDissimiliarity();
}
