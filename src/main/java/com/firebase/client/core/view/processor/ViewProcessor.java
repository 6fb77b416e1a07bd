/*
 * Turns each operation at a location into a new view Cache, which holds server data and event
 * data, each either as a complete snap or as a set of known children. applyOperation dispatches on
 * the operation type and on whether the operation came from the user or the server. Merges are
 * split into per-child overwrites, while acks and reverts recompute event data from the pending
 * writes reachable through the WriteTreeRef. Changes below a single child end in
 * updateSingleChild. Rebuilt snaps pass through applyQuery, which here only indexes through
 * indexSnap and which subclasses override to filter. Most entry points assert that the incoming
 * cache is already indexed.
 */
package com.firebase.client.core.view.processor;

import com.firebase.client.core.Path;
import com.firebase.client.core.WriteTreeRef;
import com.firebase.client.core.operation.AckUserWrite;
import com.firebase.client.core.operation.Merge;
import com.firebase.client.core.operation.Operation;
import com.firebase.client.core.operation.Overwrite;
import com.firebase.client.core.utilities.ImmutableTree;
import com.firebase.client.core.view.Cache;
import com.firebase.client.snapshot.ChildKey;
import com.firebase.client.snapshot.EmptyNode;
import com.firebase.client.snapshot.Node;

import java.util.Map;

/**
 * How to process an event
 */
public abstract class ViewProcessor {

    /**
     * Non-user sources are asserted to come from the server. Their tagged flag becomes the
     * filtered argument, so subclass constraints apply to server data only for tagged sources;
     * untagged server data is only indexed.
     */
    public Cache applyOperation(Cache oldViewCache, Operation operation,
                                WriteTreeRef writesCache, Node completeCache) {
        switch (operation.getType()) {
            case Overwrite:
                Overwrite overwrite = (Overwrite) operation;
                if (operation.getSource().isFromUser()) {
                    return this.applyUserOverwrite(oldViewCache,
                            overwrite.getPath(),
                            overwrite.getSnapshot(),
                            writesCache,
                            completeCache);
                } else {
                    assert operation.getSource().isFromServer();
                    return this.applyServerOverwrite(oldViewCache,
                            overwrite.getPath(),
                            overwrite.getSnapshot(),
                            writesCache,
                            completeCache,
                            overwrite.getSource().isTagged());
                }
            case Merge:
                Merge merge = (Merge) operation;
                if (operation.getSource().isFromUser()) {
                    return this.applyUserMerge(oldViewCache,
                            merge.getPath(),
                            merge.getChildren(),
                            writesCache,
                            completeCache);
                } else {
                    assert operation.getSource().isFromServer();
                    return this.applyServerMerge(oldViewCache,
                            merge.getPath(),
                            merge.getChildren(),
                            writesCache,
                            completeCache,
                            merge.getSource().isTagged());
                }
            case AckUserWrite:
                AckUserWrite ackUserWrite = (AckUserWrite) operation;

                if (!ackUserWrite.isRevert()) {
                    return this.ackUserWrite(oldViewCache,
                            ackUserWrite.getPath(),
                            writesCache,
                            completeCache);
                } else {
                    return this.revertUserWrite(oldViewCache,
                            ackUserWrite.getPath(),
                            writesCache,
                            completeCache);
                }
            case ListenComplete:
                return this.listenComplete(oldViewCache,
                        operation.getPath(),
                        writesCache,
                        completeCache);
            // Any operation type without a case above is treated as a programming error.
            default:
                throw new AssertionError("Unknown operation: " + operation.getType());
        }
    }

    /**
     * Shorthand used for event data, which is always constrained.
     */
    private Node applyQuery(Node node) {
        return this.applyQuery(node, true);
    }

    /**
     * The base version ignores actuallyConstrain and only indexes. RangedViewProcessor overrides
     * it to drop children outside its range when the flag is set.
     */
    protected Node applyQuery(Node node, boolean actuallyConstrain) {
        return this.indexSnap(node);
    }

    /**
     * Null parts stay null. The server parts are constrained only when combine is true, while the
     * event parts are always constrained.
     */
    public Cache applyQueryToCache(Cache cache, boolean combine) {
        Node serverSnap = cache.serverSnap != null ?
                this.applyQuery(cache.serverSnap, combine) : null;
        Node serverChildren = cache.serverChildren != null ?
                this.applyQuery(cache.serverChildren, combine) : null;
        Node eventSnap = cache.eventSnap != null ?
                this.applyQuery(cache.eventSnap) : null;
        Node eventChildren = cache.eventChildren != null ?
                this.applyQuery(cache.eventChildren) : null;
        return new Cache(serverSnap, serverChildren, eventSnap, eventChildren);
    }

    /**
     * Null parts of a cache are allowed; only present nodes must carry this processor's index. The
     * check runs only when Java assertions are enabled.
     */
    public void assertIndexed(Node snap) {
        assert (snap == null || this.isIndexed(snap)) : "Expected an indexed snap";
    }

    public void assertIndexed(Cache viewCache) {
        assertIndexed(viewCache.eventSnap);
        assertIndexed(viewCache.eventChildren);
        assertIndexed(viewCache.serverSnap);
        assertIndexed(viewCache.serverChildren);
    }

    /**
     * An empty path replaces the whole event data with the written snap, after applying the query.
     * Otherwise the write is applied beneath the front child of the current event data and merged
     * back by updateSingleChild. That happens only when the write is one level deep, a complete
     * event snap exists, or the child is already known. Example: a write at a/b with only event
     * children {c} returns the cache unchanged.
     */
    protected Cache applyUserOverwrite(Cache cache, Path changePath, Node changedSnap, WriteTreeRef writesCache, Node serverCache) {
        this.assertIndexed(cache);
        if (changePath.isEmpty()) {
            Node newNode = this.applyQuery(changedSnap, true);
            return cache.updateEventSnap(newNode);
        }

        // Missing event data is treated as empty, so the child lookup below always has a node to
        // read from.
        Node oldEventNode = (cache.getEventCache() != null) ? cache.getEventCache() : EmptyNode.Empty();
        ChildKey childKey = changePath.getFront();
        if (changePath.size() == 1 || (cache.eventSnap != null || oldEventNode.hasChild(childKey))) {
            Node changedChild = oldEventNode.getImmediateChild(childKey);
            Node newEventChildSnap = changedChild.updateChild(changePath.popFront(), changedSnap);
            return this.updateSingleChild(cache,
                    childKey,
                    newEventChildSnap,
                    cache.serverSnap,
                    cache.serverChildren,
                    writesCache,
                    serverCache);
        }
        return cache;
    }

    /**
     * Splits the merge into one user overwrite per changed child, applied in two passes. The first
     * pass handles those whose front key the original cache already holds in event or server data;
     * the second handles the rest. Both passes test the original cache rather than the
     * accumulator, so a child written in the first pass never also counts in the second. Example:
     * a root merge of b and c where only b is cached applies b first, then c.
     */
    private Cache applyUserMerge(final Cache cache,
                                 final Path path,
                                 final ImmutableTree<Node> changedChildren,
                                 final WriteTreeRef writesCache,
                                 final Node serverCache) {
        this.assertIndexed(cache);
        Cache newViewCache = changedChildren.fold(cache, new ImmutableTree.TreeVisitor<Node, Cache>() {
            @Override
            public Cache onNodeValue(Path relativePath, Node childNode, Cache accum) {
                Path writePath = path.child(relativePath);
                if (ViewProcessor.cacheHasChild(cache, writePath.getFront())) {
                    accum = applyUserOverwrite(accum, writePath, childNode, writesCache, serverCache);
                }
                return accum;
            }
        });
        newViewCache = changedChildren.fold(newViewCache, new ImmutableTree.TreeVisitor<Node, Cache>() {
            @Override
            public Cache onNodeValue(Path relativePath, Node childNode, Cache accum) {
                Path writePath = path.child(relativePath);
                if (!ViewProcessor.cacheHasChild(cache, writePath.getFront())) {
                    accum = applyUserOverwrite(accum, writePath, childNode, writesCache, serverCache);
                }
                return accum;
            }
        });
        return newViewCache;
    }

    /**
     * Reconciles event data after an acknowledged write, using whichever server data the cache
     * holds. The local newServerCache starts as the event children and becomes eventChildren in
     * the result. Server data is passed through unchanged in every branch.
     */
    private Cache ackUserWrite(Cache cache, Path ackPath, WriteTreeRef writesCache, Node optCompleteCache) {
        this.assertIndexed(cache);

        Node newEventCache = cache.eventSnap;
        Node newServerCache = cache.eventChildren;
        if (cache.serverSnap != null) {
            assert (newEventCache != null) : "If we have a server snap, we must have an event snap";
            // On a null result, the event snap is kept unchanged.
            Node affectedTree = writesCache.calcEventCacheAfterServerOverwrite(ackPath, cache.eventSnap, cache.serverSnap);
            if (affectedTree != null) {
                if (!ackPath.isEmpty()) {
                    ChildKey childKey = ackPath.getFront();
                    // The affected tree is placed at ackPath within the event snap, and only the
                    // front child is read back out, so updateSingleChild merges and re-filters
                    // just that child. Example: for ackPath a/b, the new a is taken from the
                    // updated snap.
                    Node newChild = newEventCache.updateChild(ackPath, affectedTree).getImmediateChild(childKey);
                    return this.updateSingleChild(cache,
                            childKey,
                            newChild,
                            cache.serverSnap,
                            cache.serverChildren,
                            writesCache,
                            optCompleteCache);
                } else {
                    newEventCache = this.applyQuery(affectedTree);
                }
            } else {
                newEventCache = cache.eventSnap;
            }
        } else if (cache.serverChildren != null) {
            if (newEventCache != null) {
                boolean dirty = false;
                // Once one server child differs from the event child with the same key, that child
                // and every later one are copied into the event snap. Children before the first
                // difference already match. Example: event {a:1,b:2} and server {a:1,b:3,c:4},
                // visited in that order, copy b and c.
                for (Map.Entry<ChildKey, Node> entry : cache.serverChildren) {
                    if (!dirty && !newEventCache.getImmediateChild(entry.getKey()).equals(entry.getValue())) {
                        dirty = true;
                    }
                    if (dirty) {
                        newEventCache = newEventCache.updateImmediateChild(entry.getKey(), entry.getValue());
                    }
                }
                if (dirty) {
                    newEventCache = this.applyQuery(newEventCache);
                }
            } else if (newServerCache != null) {
                assert (!ackPath.isEmpty()) : "If it were an empty path, we would have an event snap";

                ChildKey childKey = ackPath.getFront();
                // With only partial event children, a deep ack is applied only to a child that is
                // already present.
                if (ackPath.size() == 1 || cache.eventChildren.hasChild(childKey)) {
                    Node affectedTree = writesCache.calcEventCacheAfterServerOverwrite(ackPath, newServerCache, cache.serverChildren);
                    if (affectedTree != null) {
                        Node newChild = newServerCache.updateChild(ackPath, affectedTree).getImmediateChild(childKey);
                        return this.updateSingleChild(cache, childKey, newChild, cache.serverSnap, cache.serverChildren, writesCache, optCompleteCache);
                    }
                }
            }
        }
        return new Cache(cache.serverSnap, cache.serverChildren, newEventCache, newServerCache);
    }

    /**
     * Recomputes event data at revertPath after a write is reverted, choosing a branch by which
     * server and event parts exist. Unlike the other handlers, it does not assert that the cache
     * is indexed. As in ackUserWrite, newServerCache holds the event children, and server data is
     * never altered.
     */
    public Cache revertUserWrite(Cache cache, Path revertPath, WriteTreeRef writesCache, Node optCompleteCache) {
        Node newEventCache = cache.eventSnap;
        Node newServerCache = cache.eventChildren;
        if (cache.serverSnap != null) {
            assert (cache.eventSnap != null) : "Must have event snap if we have server snap";
            Node changedSnap = writesCache.calcEventCacheAfterServerOverwrite(revertPath, cache.eventSnap, cache.serverSnap);
            if (changedSnap != null) {
                newEventCache = cache.eventSnap.updateChild(revertPath, changedSnap);
                if (!revertPath.isEmpty()) {
                    ChildKey childKey = revertPath.getFront();
                    Node newEventChild = newEventCache.getImmediateChild(childKey);
                    return this.updateSingleChild(cache, childKey, newEventChild, cache.serverSnap, cache.serverChildren, writesCache, optCompleteCache);
                } else {
                    newEventCache = this.applyQuery(newEventCache);
                }
            }
        } else if (cache.serverChildren != null) {
            if (cache.eventSnap != null) {
                // A non-null getCompleteWriteData result replaces the event snap outright. Only
                // when it is null is revertPath recomputed against the server children.
                Node serverNode = writesCache.getCompleteWriteData();
                if (serverNode != null) {
                    newEventCache = this.applyQuery(serverNode);
                } else {
                    Node changedSnap = writesCache.calcEventCacheAfterServerOverwrite(revertPath, cache.eventSnap, cache.serverChildren);
                    if (changedSnap != null) {
                        changedSnap = newEventCache.updateChild(revertPath, changedSnap);
                        newEventCache = this.applyQuery(changedSnap);
                    }
                }
            } else {
                assert (cache.eventChildren != null) : "We must at least have complete children";
                assert (!revertPath.isEmpty()) : "If the path were empty, we would have an event snap from the set";

                // Do a diff of the event children to find disappearing children
                Node changedSnap = writesCache.calcEventCacheAfterServerOverwrite(revertPath, cache.eventChildren, cache.serverChildren);
                if (changedSnap != null) {
                    newServerCache = cache.eventChildren.updateChild(revertPath, changedSnap);
                    newServerCache = this.applyQuery(newServerCache);
                }
            }
        } else {
            if (cache.eventSnap != null) {
                Node serverNode = writesCache.getCompleteWriteData();

                if (serverNode != null) {
                    newEventCache = this.applyQuery(serverNode);
                }
            } else if (cache.eventChildren != null) {
                assert (!revertPath.isEmpty()) : "If the path was empty, we would have an event snap";

                ChildKey childKey = revertPath.getFront();
                if (cache.eventChildren.hasChild(childKey)) {
                    // With no server data, the child comes from writesCache alone. When childSnap
                    // returns null, the child is set to empty and updateSingleChild gets a null
                    // server cache.
                    Node node = writesCache.childSnap(childKey);
                    if (node != null) {
                        return this.updateSingleChild(cache,
                                childKey,
                                node,
                                cache.serverSnap,
                                cache.serverChildren,
                                writesCache,
                                optCompleteCache);
                    } else {
                        return this.updateSingleChild(cache,
                                childKey,
                                EmptyNode.Empty(),
                                cache.serverSnap,
                                cache.serverChildren,
                                writesCache,
                                null);
                    }
                } else {
                    assert (revertPath.size() > 1) : "Must be a deep set being reverted";
                }
            }
        }
        return new Cache(cache.serverSnap, cache.serverChildren, newEventCache, newServerCache);
    }

    /**
     * Works in two stages: the change is first applied to server data, and event data is then
     * updated from the result. filtered is passed to applyQuery for the server parts only,
     * deciding whether they are just indexed or also constrained.
     */
    private Cache applyServerOverwrite(Cache cache, Path changePath, Node changedSnap, WriteTreeRef writesCache, Node optCompleteCache, boolean filtered) {
        this.assertIndexed(cache);

        // Apply the snap to the correct node.
        Node newServerCache = cache.serverSnap;
        Node newServerChildrenCache = cache.serverChildren;
        // With a complete server snap, the change replaces it at an empty path and is otherwise
        // applied within it.
        if (cache.serverSnap != null) {
            if (changePath.isEmpty()) {
                newServerCache = this.applyQuery(changedSnap, filtered);
            } else {
                newServerCache = this.applyQuery(cache.serverSnap.updateChild(changePath, changedSnap), filtered);
            }
        } else {
            // Without a server snap, an empty path makes the new data the complete server snap and
            // drops the children. A one-level path updates the children, starting from empty if
            // none exist, unless it would only put an empty child into no children. A deeper path
            // is applied only under a child the server children already hold and is otherwise
            // ignored.
            if (changePath.isEmpty()) {
                newServerCache = this.applyQuery(changedSnap, filtered);
                newServerChildrenCache = null;
            } else if (changePath.size() == 1 && (cache.serverChildren != null || !changedSnap.isEmpty())) {
                newServerChildrenCache = this.applyQuery((cache.serverChildren != null ? cache.serverChildren : EmptyNode.Empty())
                        .updateChild(changePath, changedSnap), filtered);
            } else {
                if (cache.serverChildren != null) {
                    ChildKey childKey = changePath.getFront();
                    if (cache.serverChildren.hasChild(childKey)) {
                        Node newChild = cache.serverChildren.getImmediateChild(childKey).updateChild(changePath.popFront(), changedSnap);
                        newServerChildrenCache = this.applyQuery(cache.serverChildren.updateImmediateChild(childKey, newChild), filtered);
                    }
                }
            }
        }

        boolean skipDiff = false;

        Node newEventCache = cache.eventSnap;
        Node newEventChildrenCache = cache.eventChildren;

        // Changes are detected by reference: if neither server part is a different object, event
        // data is left as is.
        if ((newServerCache == cache.serverSnap && newServerChildrenCache == cache.serverChildren)) {
            // Trivial case, no semantic changes
        } else {
            // Branch order matters. The next test reads newEventCache, which cannot be null there,
            // because a present server snap with no event snap is handled here first.
            if (newServerCache != null && newEventCache == null) {
                // We have no event cache yet, compute it from the new server cache
                newEventCache = this.applyQuery(writesCache.calcCompleteEventCache(newServerCache));
                newEventChildrenCache = null;
                skipDiff = false;
            } else if (newServerCache != null && !changedSnap.isEmpty()
                    && newServerCache.getChild(changePath).equals(newEventCache.getChild(changePath))) {
                // A change in the server cache isn't affecting our filtered view
                skipDiff = true;
            } else {
                // The complete server node to recompute the event cache against
                Node merge = (newServerCache != null) ? newServerCache : newServerChildrenCache;
                Node node = writesCache.calcEventCacheAfterServerOverwrite(changePath, newEventCache, merge);
                if (node != null) {
                    if (!changePath.isEmpty()) {
                        ChildKey childKey = changePath.getFront();
                        Path childPath = changePath.popFront();
                        // newChildForChange turns the change at the child path into the complete
                        // new front child, falling back to server data where the view has none.
                        // updateSingleChild then merges that child together with the new server
                        // caches.
                        node = this.newChildForChange(cache,
                                childKey,
                                childPath,
                                node);
                        return this.updateSingleChild(cache,
                                childKey,
                                node,
                                newServerCache,
                                newServerChildrenCache,
                                writesCache,
                                optCompleteCache);
                    } else {
                        newEventCache = this.applyQuery(node);
                        newEventChildrenCache = null;
                        skipDiff = false;
                    }
                } else {
                    // On a null result, both event parts are kept and skipDiff is set.
                    newEventCache = cache.eventSnap;
                    newEventChildrenCache = cache.eventChildren;
                    skipDiff = true;
                }
            }
        }

        // skipDiff is checked only here: whenever it is true, both event parts must still be the
        // original objects.
        assert (!skipDiff || (newEventCache == cache.eventSnap && newEventChildrenCache == cache.eventChildren)) : "We thought we could skip diffing, but we changed the eventCache";

        return new Cache(
                newServerCache,
                newServerChildrenCache,
                newEventCache,
                newEventChildrenCache);
    }

    /**
     * Follows applyUserMerge, but with server overwrites that pass filtered through. A root merge
     * with no server data at all returns the cache unchanged, before the index check.
     */
    private Cache applyServerMerge(final Cache cache,
                                   final Path path,
                                   final ImmutableTree<Node> changedChildren,
                                   final WriteTreeRef writesCache,
                                   final Node optCompleteCache,
                                   final boolean filtered) {
        if ((cache.serverSnap == null && cache.serverChildren == null) && path.isEmpty()) {
            // No server data and a merge at the root: leave the cache unchanged
            return cache;
        }

        this.assertIndexed(cache);

        final Cache originalCache = cache;
        Cache newViewCache = changedChildren.fold(cache, new ImmutableTree.TreeVisitor<Node, Cache>() {
            @Override
            public Cache onNodeValue(Path relativePath, Node childNode, Cache accum) {
                Path writePath = path.child(relativePath);
                if (ViewProcessor.cacheHasChild(originalCache, writePath.getFront())) {
                    accum = applyServerOverwrite(accum, writePath, childNode, writesCache, optCompleteCache, filtered);
                }
                return accum;
            }
        });
        newViewCache = changedChildren.fold(newViewCache, new ImmutableTree.TreeVisitor<Node, Cache>() {
            @Override
            public Cache onNodeValue(Path relativePath, Node childNode, Cache accum) {
                Path writePath = path.child(relativePath);
                if (!ViewProcessor.cacheHasChild(originalCache, writePath.getFront())) {
                    accum = applyServerOverwrite(accum, writePath, childNode, writesCache, optCompleteCache, filtered);
                }
                return accum;
            }
        });
        return newViewCache;
    }

    /**
     * Re-applies the server data already held at path as an unfiltered server overwrite, so both
     * server and event parts are recomputed from it. With no server data, an empty node is
     * applied; for an empty path, this makes the indexed empty node the complete server snap.
     */
    private Cache listenComplete(Cache cache, Path path, WriteTreeRef writesCache, Node optCompleteCache) {
        this.assertIndexed(cache);
        Node node = cache.getServerCache();
        if (node == null) {
            node = EmptyNode.Empty();
        }

        // Re-apply the server data at the path as an unfiltered overwrite
        return this.applyServerOverwrite(cache, path, node.getChild(path), writesCache, optCompleteCache, false);
    }

    /**
     * Builds the full new value of the front child. The current child is taken from the event
     * snap, else from the event children, else from server data; a change directly at the child
     * with no event data returns changedChild as is. If the found child is empty and server data
     * exists, the change is applied under the server's child instead. Example: for a change at b
     * under x, where the event snap lacks x but the server snap has it, b is written under the
     * server's x.
     */
    private Node newChildForChange(Cache cache, ChildKey childKey, Path childChangePath, Node changedChild) {
        // Find the current child and apply the change beneath it
        Node found;
        if (cache.eventSnap != null) {
            found = cache.eventSnap.getImmediateChild(childKey);
        } else if (cache.eventChildren != null) {
            if (cache.eventChildren.hasChild(childKey)) {
                found = cache.eventChildren.getImmediateChild(childKey);
            } else {
                // there is no child named {@code childKey}, therefore, no change occurred, and found should be empty node.
                assert (childChangePath.isEmpty());
                found = EmptyNode.Empty();
            }
        } else if (childChangePath.isEmpty()) {
            return changedChild;
        } else {
            assert (cache.serverSnap != null || cache.serverChildren != null) : "If we do not have event data, we must have server data";
            found = cache.getServerCache().getImmediateChild(childKey);
        }
        Node result = null;
        if (found.isEmpty() && cache.getServerCache() != null) {
            result = cache.getServerCache().getImmediateChild(childKey).updateChild(childChangePath, changedChild);
        } else {
            result = found.updateChild(childChangePath, changedChild);
        }
        return result;
    }

    /**
     * Merges a new value for one child into the event data and re-runs applyQuery with
     * constraints, so a subclass can drop the child if it falls outside the view. A complete event
     * snap is updated when present, with the event children carried over. Otherwise the event
     * children are updated, starting from an indexed empty node if absent. The server parts in the
     * result are the ones passed in, not those of viewCache.
     */
    protected Cache updateSingleChild(Cache viewCache, ChildKey childKey, Node changedChild,
                                      Node newServerCache, Node newServerChildrenCache,
                                      WriteTreeRef writesCache, Node serverCache) {
        Cache newViewCache;
        if (viewCache.eventSnap != null) {
            Node newCompleteChild = viewCache.eventSnap.updateImmediateChild(childKey, changedChild);
            newCompleteChild = this.applyQuery(newCompleteChild);
            newViewCache = new Cache(newServerCache, newServerChildrenCache, newCompleteChild, viewCache.eventChildren);
        } else {
            Node newCompleteChildren = viewCache.eventChildren;
            if (newCompleteChildren == null) {
                newCompleteChildren = this.indexSnap(EmptyNode.Empty());
            }
            newCompleteChildren = this.applyQuery(newCompleteChildren.updateImmediateChild(childKey, changedChild));
            newViewCache = new Cache(newServerCache, newServerChildrenCache, viewCache.eventSnap, newCompleteChildren);
        }
        return newViewCache;
    }

    /**
     * True when the child exists in either event or server data, in whichever form each takes;
     * both merge handlers use it to split their passes.
     */
    private static boolean cacheHasChild(Cache viewCache, ChildKey childKey) {
        Node eventCache = viewCache.getEventCache();
        Node serverCache = viewCache.getServerCache();
        return (eventCache != null && eventCache.hasChild(childKey))
                || (serverCache != null && serverCache.hasChild(childKey));
    }

    /**
     * Returns snap indexed by this processor's index; the base applyQuery and the empty children
     * in updateSingleChild rely on it.
     */
    protected abstract Node indexSnap(Node snap);

    /**
     * Reports whether snap already carries this processor's index; assertIndexed depends on it.
     */
    protected abstract boolean isIndexed(Node snap);
}
