// Part of the replacement for ConvenientBanner, which Maven Central doesn't serve: makes a new
// Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
