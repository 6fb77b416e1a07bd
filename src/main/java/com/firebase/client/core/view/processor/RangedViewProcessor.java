/*
 * Filters snapshots down to the children whose index position lies between a start post and an end
 * post built from the query parameters. When a bound is missing, the index's minimum or maximum
 * post is used instead. applyQuery does the filtering, and the base ViewProcessor methods call it
 * whenever they rebuild a snap. The posts are fixed at construction, so one processor serves one
 * set of query parameters. applyUserOverwrite adds separate handling for deep writes to children
 * that are not yet in the view.
 */
package com.firebase.client.core.view.processor;

import com.firebase.client.core.Path;
import com.firebase.client.core.WriteTreeRef;
import com.firebase.client.core.view.Cache;
import com.firebase.client.core.view.QueryParams;
import com.firebase.client.snapshot.ChildKey;
import com.firebase.client.snapshot.ChildrenNode;
import com.firebase.client.snapshot.EmptyNode;
import com.firebase.client.snapshot.Index;
import com.firebase.client.snapshot.NamedNode;
import com.firebase.client.snapshot.Node;

import java.util.Iterator;

/**
 * <b>Ranged View</b>: For queries with startAt, endAt.
 */
public class RangedViewProcessor extends ViewProcessor {

    final QueryParams queryParams;
    /**
     * Orders the children and compares them against both posts.
     */
    final Index index;
    /**
     * Lowest allowed position: applyQuery drops every child that compares below it.
     */
    final NamedNode startPost;
    /**
     * Highest allowed position: a child equal to it is kept, and every child after it is dropped.
     */
    final NamedNode endPost;

    public RangedViewProcessor(QueryParams queryParams) {
        this.queryParams = queryParams;
        this.index = queryParams.getIndex();
        this.startPost = RangedViewProcessor.getStartPost(queryParams);
        this.endPost = RangedViewProcessor.getEndPost(queryParams);
    }

    public NamedNode getStartPost() {
        return this.startPost;
    }

    public NamedNode getEndPost() {
        return this.endPost;
    }

    /**
     * A post is always built, so applyQuery can compare against it without a null check.
     */
    private static NamedNode getStartPost(QueryParams params) {
        NamedNode startPost;
        if (params.hasStart()) {
            ChildKey startKey = params.getIndexStartName();
            startPost = params.getIndex().makePost(startKey, params.getIndexStartValue());
        } else {
            startPost = params.getIndex().minPost();
        }
        return startPost;
    }

    /**
     * Mirrors getStartPost, using the end value and name or else the index's maximum post.
     */
    private static NamedNode getEndPost(QueryParams params) {
        NamedNode endPost;
        if (params.hasEnd()) {
            ChildKey endKey = params.getIndexEndName();
            endPost = params.getIndex().makePost(endKey, params.getIndexEndValue());
        } else {
            endPost = params.getIndex().maxPost();
        }
        return endPost;
    }

    /**
     * When actuallyConstrain is false, this only indexes the snap, as the base class does. Leaf
     * and empty nodes become EmptyNode; any other node is indexed and then trimmed from both ends.
     * Example: children ordered a<b<c<d, start post at b, end post at c. The first loop removes a;
     * the iterator from the end post yields c, which is kept; d is removed.
     */
    @Override
    protected Node applyQuery(Node snap, boolean actuallyConstrain) {
        Node newNode;
        if (!actuallyConstrain) {
            // Don't constrain at all here -- just index.
            newNode = super.applyQuery(snap, false);
        } else if (snap.isLeafNode() || snap.isEmpty()) {
            // snap may be EmptyNode.Empty()
            newNode = EmptyNode.Empty();
        } else {
            // The casts to ChildrenNode below are reached only after leaves and empty nodes were
            // handled above.
            newNode = snap.withIndex(this.index);

            Iterator<NamedNode> iterator;
            NamedNode next;

            // Remove children before the start post
            iterator = ((ChildrenNode) newNode).iterator(this.index);
            if (iterator.hasNext()) {
                next = iterator.next();
            } else {
                next = null;
            }
            // Children are visited in index order, so the loop stops at the first child not before
            // the start post; every child before it is removed.
            while (next != null && this.index.compare(this.startPost, next) > 0) {
                // newNode is reassigned to each removal's result, while the iterator keeps the
                // node it was created from.
                newNode = newNode.updateImmediateChild(next.getName(), EmptyNode.Empty());
                if (iterator.hasNext()) {
                    next = iterator.next();
                } else {
                    next = null;
                }
            }

            // Remove children after the end post
            iterator = ((ChildrenNode) newNode).iteratorFrom(this.index, this.endPost);
            if (iterator.hasNext()) {
                next = iterator.next();
            } else {
                next = null;
            }
            // The iterator starts at the end post. Its first child is skipped when it does not
            // sort after the end post, so a child sitting exactly on the end bound stays in the
            // view.
            if (next != null && this.index.compare(next, this.endPost) <= 0) {
                if (iterator.hasNext()) {
                    next = iterator.next();
                } else {
                    next = null;
                }
            }
            // Every child still left in the iterator lies beyond the end post and is removed.
            while (next != null) {
                newNode = newNode.updateImmediateChild(next.getName(), EmptyNode.Empty());
                if (iterator.hasNext()) {
                    next = iterator.next();
                } else {
                    next = null;
                }
            }
        }
        return newNode;
    }

    /**
     * Writes one level deep or less, and deep writes into a child already in the event cache, go
     * to the base class. For a deep write to a child outside the view, the child's full value is
     * first rebuilt from the complete cache (or the server cache when none is given) plus the
     * pending writes for that child. The change is then applied beneath it, and updateSingleChild
     * re-runs the range filter, so the child joins the view only if its new position lies within
     * the posts. If no complete child can be computed, the cache is returned unchanged.
     */
    @Override
    protected Cache applyUserOverwrite(Cache cache, Path changePath,
                                       Node changedSnap, WriteTreeRef writesCache,
                                       Node optCompleteCache) {
        assertIndexed(cache);
        if (changePath.size() > 1) {
            // Deep write: only a child already in the event cache takes the default path
            final Node oldEventCache = (cache.getEventCache() != null) ? cache.getEventCache() : EmptyNode.Empty();

            ChildKey front = changePath.getFront();
            if (oldEventCache.hasChild(front)) {
                cache = super.applyUserOverwrite(cache, changePath, changedSnap,
                        writesCache, optCompleteCache);
            } else {
                Node completeChild = optCompleteCache;
                if (optCompleteCache == null) {
                    completeChild = cache.getServerCache();
                }
                Node serverChildNode =
                        (completeChild != null && completeChild.hasChild(front))
                                ? completeChild.getImmediateChild(front) : null;
                Node serverChild = writesCache.child(front).calcCompleteEventCache(serverChildNode);
                if (serverChild != null) {
                    Node newEventChild = serverChild.updateChild(changePath.popFront(), changedSnap);
                    cache = this.updateSingleChild(cache, front, newEventChild,
                            cache.serverSnap, cache.serverChildren,
                            writesCache, optCompleteCache);
                }
            }
            return cache;
        } else {
            return super.applyUserOverwrite(cache, changePath, changedSnap,
                    writesCache, optCompleteCache);
        }
    }

    @Override
    protected Node indexSnap(Node snap) {
        return snap.withIndex(this.index);
    }

    @Override
    protected boolean isIndexed(Node snap) {
        return snap.isIndexed(this.index);
    }
}
