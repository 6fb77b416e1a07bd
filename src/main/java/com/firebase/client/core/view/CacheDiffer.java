/*
 * Turns two view caches and the path of a write into the ordered list of Change events a listener
 * should see. diff chooses a strategy from the path: an empty path compares whole event caches
 * through diffSnapshot or diffChildren, a priority path yields only a value change, and any other
 * path narrows to its first child key and calls diffChildChanged. The limited subclass overrides
 * only diffChildChanged, so that when a window is full an added or removed child also bumps out or
 * pulls in the child at the window edge. Value changes go after the child changes, and only when
 * the new event cache is complete.
 */
package com.firebase.client.core.view;

import com.firebase.client.core.Path;
import com.firebase.client.snapshot.ChildKey;
import com.firebase.client.snapshot.ChildrenNode;
import com.firebase.client.snapshot.EmptyNode;
import com.firebase.client.snapshot.Index;
import com.firebase.client.snapshot.NamedNode;
import com.firebase.client.snapshot.Node;
import com.firebase.client.snapshot.PriorityIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; the default instance is shared, while each limited instance carries
 * its own limit, index and direction.
 */
public class CacheDiffer {
    private static final CacheDiffer DEFAULT_DIFFER = new CacheDiffer();

    public static CacheDiffer defaultCacheDiffer() {
        return DEFAULT_DIFFER;
    }

    /**
     * itemLimit is the window size, index orders children when the edge child is chosen, and
     * reverse makes the first child, rather than the last, the edge.
     */
    public static CacheDiffer limitedCacheDiffer(int itemLimit, Index index,
            NamedNode startPost, NamedNode endPost, boolean reverse) {
        return new LimitedCacheDiffer(itemLimit, index, startPost, endPost, reverse);
    }

    private static class LimitedCacheDiffer extends CacheDiffer {
        private final int itemLimit;
        private final Index index;
        @SuppressWarnings("unused")
        private final NamedNode startPost;
        @SuppressWarnings("unused")
        private final NamedNode endPost;
        private final boolean reverse;

        public LimitedCacheDiffer(int itemLimit, Index index,
                NamedNode startPost, NamedNode endPost, boolean reverse) {
            this.itemLimit = itemLimit;
            this.index = index;
            this.startPost = startPost;
            this.endPost = endPost;
            this.reverse = reverse;
        }

        @Override
        protected List<Change> diffChildChanged(Cache oldCache, Cache newCache,
                ChildKey childKey, Node childSnap) {
            // A missing event cache counts as empty, so a view with no data yet has zero children
            // and falls through to the plain diff below.
            Node oldEventCache = oldCache.getEventCache();
            if (oldEventCache == null) {
                oldEventCache = EmptyNode.Empty();
            }
            Node newEventCache = newCache.getEventCache();
            if (newEventCache == null) {
                newEventCache = EmptyNode.Empty();
            }
            List<Change> changes;
            // Only when both event caches fill the limit does a change shift the window.
            if (oldEventCache.getChildCount() >= itemLimit &&
                    newEventCache.getChildCount() >= itemLimit) {
                ChildrenNode oldNode = ((ChildrenNode) oldEventCache);
                ChildrenNode newNode = ((ChildrenNode) newEventCache);
                changes = new ArrayList<Change>();
                Node oldChild = oldEventCache.getImmediateChild(childKey);
                // Worked case: limit 2, old children a,b and new children a,c; c is absent from
                // the old cache, so b, the last child by index, is reported removed and c is
                // reported added.
                if (oldChild.isEmpty()) {
                    if (newEventCache.hasChild(childKey)) {
                        // Child was added, bump the child at the edge out of the window.
                        NamedNode bumpedChild;
                        if (reverse) {
                            bumpedChild = oldNode.getFirstChild(this.index);
                        } else {
                            bumpedChild = oldNode.getLastChild(this.index);
                        }
                        changes.add(Change.childRemovedChange(bumpedChild.getName(),
                                bumpedChild.getNode()));
                        changes.add(Change.childAddedChange(childKey, childSnap));
                    }
                } else {
                    if (newEventCache.hasChild(childKey)) {
                        // A child present in both caches gives a change only when its value
                        // differs, and the window itself does not move.
                        if (!childSnap.equals(oldChild)) {
                            changes.add(Change.childChangedChange(childKey, childSnap, oldChild));
                        }
                    } else {
                        // Child was removed, pull in the child at the edge of the window.
                        changes.add(Change.childRemovedChange(childKey, oldChild));
                        // Example: limit 2, old a,b and new a,c after b is deleted; b is reported
                        // removed, and c, the new cache's last child (first when reverse), is
                        // reported added as the child that slid into the window.
                        NamedNode pulledChild;
                        if (reverse) {
                            pulledChild = newNode.getFirstChild(this.index);
                        } else {
                            pulledChild = newNode.getLastChild(this.index);
                        }
                        changes.add(Change.childAddedChange(pulledChild.getName(),
                                pulledChild.getNode()));
                    }
                }
                // A value change is appended only when some child change was produced and the new
                // cache is complete.
                if (changes.size() > 0 && newCache.isComplete()) {
                    changes.add(Change.valueChange(newEventCache));
                }
            } else {
                // Fewer children than the limit: no window shifting, use the plain diff.
                changes = super.diffChildChanged(oldCache, newCache, childKey, childSnap);
            }
            return changes;
        }
    }

    /**
     * Private, so instances come only from the two factory methods and the nested subclass.
     */
    private CacheDiffer() {

    }

    /**
     * changePath is relative to the view, and its first key names the affected child. Some
     * branches return Collections.emptyList, which is immutable, so callers must not add to the
     * result.
     */
    public List<Change> diff(Cache oldCache, Cache newCache, Path changePath) {
        Node newEventCache = newCache.getEventCache();
        Node oldEventCache = oldCache.getEventCache();
        List<Change> changes;
        if (changePath.isEmpty()) {
            if (newCache.isComplete()) {
                changes = diffSnapshot(oldEventCache, newEventCache);
                if (changes.isEmpty() && !oldCache.isComplete()) {
                    // The old cache was incomplete, so still raise a value event.

                    changes.add(Change.valueChange(newEventCache));
                }
            } else {
                // Neither cache is complete here; with no old event cache, every child of the new
                // one is reported added and no value change is raised.
                if (oldEventCache != null) {
                    changes = diffChildren(oldEventCache, newEventCache);
                } else {
                    changes = enumerateChildAddedChanges(newEventCache);
                }
            }
        } else if (changePath.getFront().isPriorityChildName()) {
            // Priority changes only raise a value event
            if (newCache.isComplete() && (oldEventCache == null || !oldEventCache.equals(newEventCache))) {
                // An unchanged complete cache raises nothing, so rewriting the same priority
                // produces no events.
                changes = new ArrayList<Change>(1);
                changes.add(Change.valueChange(newEventCache));
            } else {
                changes = Collections.emptyList();
            }
        } else if (newCache.isComplete() || changePath.size() == 1) {
            // Top-level child overwrite or complete cache: diff the affected child
            final ChildKey front = changePath.getFront();
            // For a deleted child getImmediateChild gives an empty node, which diffChildChanged
            // turns into a child-removed change.
            final Node snap = newEventCache.getImmediateChild(front);
            changes = diffChildChanged(oldCache, newCache, front, snap);
        } else {
            // Deep overwrite on an incomplete cache: diff the child only if it is present
            final ChildKey front = changePath.getFront();
            // A deep write under a child that this incomplete cache does not hold produces no
            // events.
            if (newEventCache.hasChild(front)) {
                final Node snap = newEventCache.getImmediateChild(front);
                changes = diffChildChanged(oldCache, newCache, front, snap);
            } else {
                changes = Collections.emptyList();
            }
        }
        return changes;
    }

    /**
     * Whenever the old snapshot is null or differs, a value change follows the child changes.
     * Equal snapshots give an empty mutable list, because diff may still append a value change to
     * it.
     */
    private List<Change> diffSnapshot(Node oldSnap, Node newSnap) {
        List<Change> changes;
        if (oldSnap != null) {
            if (!oldSnap.equals(newSnap)) {
                // A leaf has no children, so going from leaf to children reports only the new
                // children as added; going from children to leaf reports every old child as
                // removed.
                if (oldSnap.isLeafNode()) {
                    changes = enumerateChildAddedChanges(newSnap);
                    changes.add(Change.valueChange(newSnap));
                } else if (newSnap.isLeafNode()) {
                    changes = enumerateChildRemovedChanges(oldSnap);
                    changes.add(Change.valueChange(newSnap));
                } else {
                    // Value changed and they're both children. Update one by one
                    changes = diffChildren(oldSnap, newSnap);
                    changes.add(Change.valueChange(newSnap));
                }
            } else {
                // Do nothing, they're the same.
                changes = new ArrayList<Change>();
            }
        } else {
            // No old node so mark all children as added
            changes = enumerateChildAddedChanges(newSnap);
            changes.add(Change.valueChange(newSnap));
        }
        return changes;
    }

    /**
     * An empty childSnap means the child is gone: if it was present before this is a removal, and
     * if it was absent nothing is produced. Example: old x=1 and childSnap x=2 give child-changed,
     * while old without x and an empty childSnap give no change and so no value change.
     */
    protected List<Change> diffChildChanged(Cache oldCache,
            Cache newCache, ChildKey childKey, Node childSnap) {
        final List<Change> changes = new ArrayList<Change>();
        final Node oldEventSnap = oldCache.getEventCache();
        if (oldEventSnap != null) {
            if (oldEventSnap.hasChild(childKey)) {
                final Node oldChild = oldEventSnap.getImmediateChild(childKey);
                if (!oldChild.equals(childSnap)) {
                    if (childSnap.isEmpty()) {
                        changes.add(Change.childRemovedChange(childKey, oldChild));
                    } else {
                        changes.add(Change.childChangedChange(childKey, childSnap, oldChild));
                    }
                }
            } else if (!childSnap.isEmpty()) {
                changes.add(Change.childAddedChange(childKey, childSnap));
            }
        } else if (!childSnap.isEmpty()) {
            changes.add(Change.childAddedChange(childKey, childSnap));
        }

        if (!changes.isEmpty() && newCache.isComplete()) {
            changes.add(Change.valueChange(newCache.getEventCache()));
        }
        return changes;
    }

    /**
     * The ChildrenNode cast runs only when there are children, so a leaf or empty node yields an
     * empty list that is still mutable for the value change callers append.
     */
    private List<Change> enumerateChildAddedChanges(Node snap) {
        ArrayList<Change> changes = new ArrayList<Change>(snap
                .getChildCount());
        if (snap.getChildCount() > 0) {
            ChildrenNode childNode = (ChildrenNode) snap;
            for (Map.Entry<ChildKey, Node> child : childNode) {
                changes.add(Change.childAddedChange(child.getKey(), child.getValue()));
            }
        }
        return changes;
    }

    /**
     * Mirrors enumerateChildAddedChanges for removals, in the ChildrenNode's own iteration order.
     */
    private List<Change> enumerateChildRemovedChanges(Node snap) {
        ArrayList<Change> changes = new ArrayList<Change>(snap
                .getChildCount());
        if (snap.getChildCount() > 0) {
            ChildrenNode childNode = (ChildrenNode) snap;
            for (Map.Entry<ChildKey, Node> child : childNode) {
                changes.add(Change.childRemovedChange(child.getKey(), child.getValue()));
            }
        }
        return changes;
    }

    /**
     * Compares the children of the two snapshots in priority order
     *
     * @param oldSnap The old snapshot
     * @param newSnap The new snapshot
     * @return The list of changes necessary to get from oldSnap to newSnap
     */
    private List<Change> diffChildren(Node oldSnap, Node newSnap) {
        // The three lists collect results first so the output is grouped as all removals, then all
        // additions, then all changes, each in priority iteration order.
        List<Change> changes = new ArrayList<Change>();
        List<NamedNode> addedChildren = new ArrayList<NamedNode>();
        List<NamedNode> removedChildren = new ArrayList<NamedNode>();
        List<NamedNode> changedChildren = new ArrayList<NamedNode>();

        // Walks both child sets in priority order like a merge, advancing whichever side sorts
        // earlier.
        final Index index = PriorityIndex.getInstance();
        final ChildrenNode oldChildNode = (ChildrenNode) oldSnap;
        final ChildrenNode newChildNode = (ChildrenNode) newSnap;
        Iterator<NamedNode> oldSnapIterator = oldChildNode.iterator(index);
        Iterator<NamedNode> newSnapIterator = newChildNode.iterator(index);
        NamedNode oldChild = null;
        if (oldSnapIterator.hasNext()) {
            oldChild = oldSnapIterator.next();
        }
        NamedNode newChild = null;
        if (newSnapIterator.hasNext()) {
            newChild = newSnapIterator.next();
        }

        // Example: old a(pri 1), b(pri 2) and new b(pri 2), c(pri 3). a sorts before b and is
        // absent from the new node, so it is removed; b meets b with equal nodes, so nothing; the
        // old side then runs out, and c is absent from the old node, so it is added.
        while (oldChild != null || newChild != null) {
            final int startDelta;
            // An exhausted side is treated as sorting after the other, so the remaining children
            // drain one by one.
            if (oldChild == null) {
                startDelta = 1;
            } else if (newChild == null) {
                startDelta = -1;
            } else {
                startDelta = index.compare(oldChild, newChild);
            }

            if (startDelta < 0) {
                // Old child is removed or changed
                assert oldChild != null;
                // The old child sorts earlier. If its key still exists in the new node, the child
                // moved or changed and is recorded with its new value; otherwise it was removed.
                final boolean oldChildInNew = newChildNode.hasChild(oldChild.getName());
                if (oldChildInNew) {
                    NamedNode newChildNamedNode = new NamedNode(oldChild.getName(), newChildNode
                            .getImmediateChild(oldChild.getName()));
                    changedChildren.add(newChildNamedNode);
                } else {
                    removedChildren.add(oldChild);
                }
                if (oldSnapIterator.hasNext()) {
                    oldChild = oldSnapIterator.next();
                } else {
                    oldChild = null;
                }
            } else if (startDelta > 0) {
                // New child is added
                assert newChild != null;
                // A new child whose key exists in the old node is recorded when the old side
                // reaches it, so it is skipped here to avoid a duplicate.
                final boolean newChildInOld = oldChildNode.hasChild(newChild.getName());
                if (!newChildInOld) {
                    addedChildren.add(newChild);
                }
                if (newSnapIterator.hasNext()) {
                    newChild = newSnapIterator.next();
                } else {
                    newChild = null;
                }
            } else {
                assert oldChild != null && newChild != null;

                // Both children sort at the same position
                if (!oldChild.getNode().equals(newChild.getNode())) {
                    // Equal sort position alone does not make a change; only a differing node
                    // value does.
                    changedChildren.add(newChild);
                }
                if (oldSnapIterator.hasNext()) {
                    oldChild = oldSnapIterator.next();
                } else {
                    oldChild = null;
                }
                if (newSnapIterator.hasNext()) {
                    newChild = newSnapIterator.next();
                } else {
                    newChild = null;
                }
            }
        }

        for (NamedNode n : removedChildren) {
            changes.add(Change.childRemovedChange(n.getName(), n.getNode()));
        }
        for (NamedNode n : addedChildren) {
            changes.add(Change.childAddedChange(n.getName(), n.getNode()));
        }
        for (NamedNode n : changedChildren) {
            // The old value is looked up by name, because the lists keep only new values for moved
            // or changed children.
            changes.add(Change.childChangedChange(n.getName(), n.getNode(), oldChildNode
                    .getImmediateChild(n.getName())));
        }
        return changes;
    }
}
