/*
 * The busy flag lets ForumEngine drop calls while one is running; the other hooks default to
 * no-ops that return false.
 */
package com.syledor.tapatalkpro.adapter;

public interface EngineCallback {
	void setBusy(boolean flag);
	boolean isBusy();

	default boolean isLoadingMore() { return false; }

	default void setLoadingFooter(boolean flag) {}

	default void setRefreshing(boolean flag) {}

	default boolean hasMore() { return false; }
}
