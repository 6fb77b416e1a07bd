package com.firebase.client.core.view;

import com.firebase.client.snapshot.Node;

/**
 * "Cache" is a representation of data we received/wrote from/to the server for a given view.  We have two
 * types of cache:
 *
 * - A *server cache*, representing data we have received from the server *only*.
 * - An *event cache*, representing the server cache + any user writes.
 *
 * These caches may either be complete or just representative of the visible children
 *
 */
public class Cache {
    /**
     * Shared instance with every field null: getEventCache() and getServerCache() return null and
     * isComplete() is false.
     */
    private static final Cache EMPTY_CACHE = new Cache(null, null, null, null);

    public static Cache emptyCache() {
        return EMPTY_CACHE;
    }

    public final Node serverSnap;
    public final Node serverChildren;
    public final Node eventSnap;
    public final Node eventChildren;

    /**
     * For each of server and event, at most one of the complete snapshot or the children-only node
     * may be set. The assert enforces this.
     */
    public Cache(Node serverSnap, Node serverCache, Node eventSnap,
            Node eventCache) {
        assert (serverSnap == null || serverCache == null)
                && (eventSnap == null || eventCache == null);
        this.serverSnap = serverSnap;
        this.serverChildren = serverCache;
        this.eventSnap = eventSnap;
        this.eventChildren = eventCache;
    }

    /**
     * Setting one form of a side clears the other form of that side, which keeps the constructor
     * invariant. The opposite side is carried over unchanged.
     */
    public Cache updateEventSnap(Node eventSnap) {
        return new Cache(this.serverSnap, this.serverChildren, eventSnap, null);
    }

    public Cache updateEventChildren(Node eventChildren) {
        return new Cache(this.serverSnap, this.serverChildren, null, eventChildren);
    }

    public Cache updateServerSnap(Node serverSnap) {
        return new Cache(serverSnap, null, this.eventSnap, this.eventChildren);
    }

    public Cache updateServerChildren(Node serverChildren) {
        return new Cache(null, serverChildren, this.eventSnap, this.eventChildren);
    }

    /**
     * Returns whichever form is set, or null if neither is.
     */
    public Node getEventCache() {
        return eventSnap != null ? eventSnap : eventChildren;
    }

    /**
     * Only a complete event snapshot counts as complete. A children-only event cache never does.
     */
    public boolean isComplete() {
        return eventSnap != null;
    }

    public Node getServerCache() {
        return serverSnap != null ? serverSnap : serverChildren;
    }

    /**
     * Unlike getServerCache(), this never falls back to the children-only form. It is null unless
     * the full server snapshot is known.
     */
    public Node getCompleteServerCache() {
        return serverSnap;
    }
}
