/*
 * Implements FeatureService without declaring any members of its own.
 */
package provider;

import features.FeatureService;

public final class FeatureServiceImpl implements FeatureService {
}
