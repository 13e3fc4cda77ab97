package com.syledor.tapatalkpro.adapter;

/** What ForumEngine asks of the one it calls for; busy holds back a second call until the answer is in. */
public interface EngineCallback {
    void setBusy(boolean flag);

    boolean isBusy();

    default boolean isLoadingMore() {
        return false;
    }

    default void setLoadingFooter(boolean flag) {
    }

    default void setRefreshing(boolean flag) {
    }

    default boolean hasMore() {
        return false;
    }
}
