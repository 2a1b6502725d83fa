// Stand-in for RecyclerViewFastScroll's SectionTitleProvider (com.futuremind.recyclerviewfastscroll),
// which no registry serves: the adapter's title for the bubble at a position.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
